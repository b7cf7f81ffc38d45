/*
 * Renders each palette entry as a fresh ColorSchemePreview built from its ColorModelSet, both in
 * the open list and in the closed combo box.
 */
package com.daltevex.application.info.scope.v3.controls;

import com.daltevex.color.ColorModelSet;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

final class ColorSchemeRenderer extends DefaultListCellRenderer {
    final ColorByControl owner;

    ColorSchemeRenderer(ColorByControl colorbycontrol) {
        super();
        owner = colorbycontrol;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        // Selection and focus flags are ignored, and any item that is not a ColorModelSet fails
        // this cast.
        final ColorModelSet cms = (ColorModelSet) value;
        return new ColorSchemePreview(this, cms);
    }
}
