/*
 * Holds a mutable width and height compared by value, with a matching hash and a text form such as
 * 3x4.
 */
package barcode;

/**
 * A width and height pair.
 */
public final class Dimension {
    public int width;
    public int height;

    @Override
    public boolean equals(Object o) {
        if (o instanceof Dimension) {
            Dimension other = (Dimension) o;
            return width == other.width && height == other.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Width 2 and height 3 hash to 65429.
        return width * 32713 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
