/*
 * Stand-in for the font editor of the commercial Synthetica combo box addons (de.javasoft, not served
 * on Maven Central). Written from its callers: it wraps the editor of the combo box; the text shows the
 * family of the font (with style and size where asked), and a typed family name gives that family in
 * the style and size of the last font.
 */
package de.javasoft.combobox.controls;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.ListCellRenderer;

public class FontComboBoxEditor implements ComboBoxEditor {

    private final ComboBoxEditor editor;

    private final boolean styleAndSizeShown;

    private Font font;

    /** The renderer argument is null in every caller: the text field of the wrapped editor shows the value. */
    public FontComboBoxEditor(ComboBoxEditor editor, ListCellRenderer<?> renderer, boolean styleAndSizeShown) {
        this.editor = editor;
        this.styleAndSizeShown = styleAndSizeShown;
    }

    @Override
    public Component getEditorComponent() {
        return editor.getEditorComponent();
    }

    @Override
    public void setItem(Object item) {
        font = item instanceof Font ? (Font) item : null;
        if (font == null) {
            editor.setItem("");
        } else if (styleAndSizeShown) {
            String style = font.isBold() ? (font.isItalic() ? "Bold Italic" : "Bold") : font.isItalic() ? "Italic" : "Plain";
            editor.setItem(font.getFamily() + ", " + style + ", " + font.getSize());
        } else {
            editor.setItem(font.getFamily());
        }
    }

    @Override
    public Object getItem() {
        Object item = editor.getItem();
        String text = item == null ? "" : item.toString().trim();
        if (!text.isEmpty()) {
            String family = text.split(",")[0].trim();
            int style = font == null ? Font.PLAIN : font.getStyle();
            int size = font == null ? 12 : font.getSize();
            font = new Font(family, style, size);
        }
        return font;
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
