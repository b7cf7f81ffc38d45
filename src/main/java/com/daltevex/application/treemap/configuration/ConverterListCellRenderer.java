/*
 * Renders list cells by converting each value to a string with the ObjectConverter (null context).
 * It hands that string, not the original object, to the wrapped renderer, so the wrapped renderer
 * only ever receives strings.
 */
package com.daltevex.application.treemap.configuration;

import com.jidesoft.converter.ObjectConverter;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ConverterListCellRenderer<O> implements ListCellRenderer<O> {

    private final ListCellRenderer renderer;
    private final ObjectConverter converter;

    public ConverterListCellRenderer(final ListCellRenderer renderer, final ObjectConverter converter) {
        this.renderer = renderer;
        this.converter = converter;
    }

    public Component getListCellRendererComponent(final JList<? extends O> list, final O value, final int index, final boolean isSelected, final boolean cellHasFocus) {
        final String v = converter.toString(value, null);
        return renderer.getListCellRendererComponent(list, v, index, isSelected, cellHasFocus);
    }

}
