package barcode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Finds the Writer for the requested format and encodes the supplied contents with it.
 */
public final class MultiFormatWriter implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format,
                                     int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format,
                                     int width, int height,
                                     Map<EncodeHintType,?> hints) throws WriterException {

        Writer writer;
        // Dispatches on the enum's ordinal, so reordering or inserting BarcodeFormat constants
        // changes which writer each format gets.
        switch (format.ordinal()) {
            case 0:
                // A new writer is built on every call, so no writer state carries over between
                // encodes.
                writer = new AztecWriter();
                break;
            case 1:
                writer = new CodaBarWriter();
                break;
            case 2:
                writer = new Code39Writer();
                break;
            case 3:
                writer = new Code93Writer();
                break;
            case 4:
                writer = new Code128Writer();
                break;
            case 5:
                writer = new DataMatrixWriter();
                break;
            case 6:
                writer = new EAN8Writer();
                break;
            case 7:
                writer = new EAN13Writer();
                break;
            case 8:
                writer = new ITFWriter();
                break;
            case 10:
                writer = new PDF417Writer();
                break;
            case 11:
                writer = new QRCodeWriter();
                break;
            case 14:
                writer = new UPCAWriter();
                break;
            case 15:
                writer = new UPCEWriter();
                break;
            // Ordinals 9, 12, 13 and any above 15 have no writer and end here.
            default:
                throw new IllegalArgumentException(
                        "No encoder available for format " + format);
        }

        // All arguments, including hints, are passed to the chosen writer unchanged.
        return writer.encode(contents, format, width, height, hints);
    }
}
