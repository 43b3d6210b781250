/*
 * Checks that barcode.MultiFormatWriter passes QR_CODE and CODE_128 requests to writers that
 * return a BitMatrix of exactly the requested width and height, through both the four-argument and
 * the five-argument encode. It also checks that a format with no writer, MAXICODE here, makes
 * encode throw IllegalArgumentException.
 */
package com.valteren.myphotolyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import barcode.MultiFormatWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class MultiFormatWriterTest {

    @Test
    public void encodesWithEachFormatsWriterAndRefusesOthers() throws Exception {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix qr = writer.encode("hello", BarcodeFormat.QR_CODE, 200, 200);
        assertEquals(200, qr.getWidth());
        assertEquals(200, qr.getHeight());
        BitMatrix code128 = writer.encode("12345", BarcodeFormat.CODE_128, 300, 80, null);
        assertEquals(300, code128.getWidth());
        assertEquals(80, code128.getHeight());
        assertThrows(IllegalArgumentException.class,
                () -> writer.encode("x", BarcodeFormat.MAXICODE, 100, 100));
    }
}
