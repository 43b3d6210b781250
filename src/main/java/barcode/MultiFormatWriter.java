package barcode;

import java.util.Map;

import barcode.common.BitMatrix;

import z5.j_2;
import z5.k_2;
import z5.l_2;
import z5.o_2;
import z5.s_2;

/**
 * Finds the Writer for the requested format and encodes the supplied contents with it.
 */
public final class MultiFormatWriter implements Writer {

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
                writer = new t5.a_2();
                break;
            case 1:
                writer = new z5.b_2();
                break;
            case 2:
                writer = new z5.f_2();
                break;
            case 3:
                writer = new z5.h_2();
                break;
            case 4:
                writer = new z5.d_2();
                break;
            case 5:
                writer = new x5.a_2();
                break;
            case 6:
                writer = new k_2();
                break;
            case 7:
                writer = new j_2();
                break;
            case 8:
                writer = new l_2();
                break;
            case 10:
                writer = new a6.a_2();
                break;
            case 11:
                writer = new c6.a_2();
                break;
            case 14:
                writer = new o_2();
                break;
            case 15:
                writer = new s_2();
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
