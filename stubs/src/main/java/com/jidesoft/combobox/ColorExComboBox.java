/*
 * Stand-in for the commercial JIDE combo boxes (com.jidesoft.combobox, not served on Maven
 * Central; the served jide-oss holds no combobox package). Written from the callers on Swing.
 */
package com.jidesoft.combobox;

/** The colour combo box that the grid's colour cells show and edit with. */
public class ColorExComboBox extends ColorComboBox {
}
