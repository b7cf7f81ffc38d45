/*
 * Stand-in for the colour editor of the commercial Synthetica combo box addons (de.javasoft, not
 * served on Maven Central). Written from its callers: it wraps the editor of the combo box; the text
 * shows the colour as the renderer does, and typed text ("r, g, b[, a]" or hexadecimal "#RRGGBB") is
 * read back as a colour. Empty text gives no colour only where null is accepted; else the last colour
 * stays.
 */
package de.javasoft.combobox.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.ListCellRenderer;

public class ColorComboBoxEditor implements ComboBoxEditor {

    private final ComboBoxEditor editor;

    private final boolean alphaValueIncluded;

    private final boolean acceptNull;

    private Color color;

    /** The renderer argument is null in every caller: the text field of the wrapped editor shows the value. */
    public ColorComboBoxEditor(ComboBoxEditor editor, ListCellRenderer<?> renderer, boolean alphaValueIncluded,
            boolean acceptNull) {
        this.editor = editor;
        this.alphaValueIncluded = alphaValueIncluded;
        this.acceptNull = acceptNull;
    }

    @Override
    public Component getEditorComponent() {
        return editor.getEditorComponent();
    }

    @Override
    public void setItem(Object item) {
        color = item instanceof Color ? (Color) item : null;
        editor.setItem(color == null ? "" : ColorComboBoxRenderer.text(color, false, alphaValueIncluded));
    }

    @Override
    public Object getItem() {
        Object item = editor.getItem();
        String text = item == null ? "" : item.toString().trim();
        if (text.isEmpty()) {
            return acceptNull ? null : color;
        }
        try {
            if (text.startsWith("#")) {
                long v = Long.parseLong(text.substring(1), 16);
                color = text.length() > 7 ? new Color((int) v, true) : new Color((int) v);
            } else {
                String[] parts = text.split("\\s*,\\s*");
                int r = Integer.parseInt(parts[0]);
                int g = Integer.parseInt(parts[1]);
                int b = Integer.parseInt(parts[2]);
                color = parts.length > 3 ? new Color(r, g, b, Integer.parseInt(parts[3])) : new Color(r, g, b);
            }
        } catch (RuntimeException e) {
            // not a colour: the last colour stays
        }
        return color;
    }

    @Override
    public void selectAll() {
        editor.selectAll();
    }

    @Override
    public void addActionListener(ActionListener l) {
        editor.addActionListener(l);
    }

    @Override
    public void removeActionListener(ActionListener l) {
        editor.removeActionListener(l);
    }
}
