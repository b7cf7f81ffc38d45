package com.daltevex.util.swing.export.format;

/**
 * A resolution in dots per inch, as offered in the export settings.
 */
public class DPI {

    private final float value;

    public DPI(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof DPI && Float.compare(((DPI) o).value, value) == 0;
    }

    public int hashCode() {
        return Float.hashCode(value);
    }

    public String toString() {
        // Whole values print without a fraction, so 300f shows as "300 dpi" and 72.5f as "72.5
        // dpi".
        return (value == Math.rint(value) ? String.valueOf((int) value) : String.valueOf(value)) + " dpi";
    }
}
