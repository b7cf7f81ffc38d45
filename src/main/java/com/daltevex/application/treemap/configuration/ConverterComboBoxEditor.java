/*
 * Wraps another combo box editor so that values are shown through an ObjectConverter and edited
 * text is parsed back through it, both with a null converter context. The wrapped editor's
 * component must be a JTextComponent, or setItem and getItem throw ClassCastException.
 */
package com.daltevex.application.treemap.configuration;

import com.jidesoft.converter.ObjectConverter;
import com.daltevex.helper.WeakActionListeners;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.text.JTextComponent;

public class ConverterComboBoxEditor implements ComboBoxEditor {

    private final ComboBoxEditor editor;
    private final ObjectConverter converter;
    
    private final WeakActionListeners actionListeners = new WeakActionListeners();

    public ConverterComboBoxEditor(final ComboBoxEditor editor, final ObjectConverter converter) {
        this.editor = editor;
        this.converter = converter;
    }

    public Component getEditorComponent() {
        return editor.getEditorComponent();
    }

    public void setItem(final Object anObject) {
        // The delegate sets its own text first. That text is then replaced with the converter's
        // string, or with an empty string for null.
        editor.setItem(anObject);
        if (anObject != null) {
            ((JTextComponent) getEditorComponent()).setText(converter.toString(anObject, null));
        } else {
            ((JTextComponent) getEditorComponent()).setText("");            
        }
    }

    public Object getItem() {
        final String item = ((JTextComponent) getEditorComponent()).getText();
        return converter.fromString(item, null);
    }

    public void selectAll() {
        editor.selectAll();
    }      

    public void addActionListener(final ActionListener l) {
        // Listeners are registered through the actionListeners helper with the wrapped editor as
        // source. Removal passes the wrapped editor whatever the helper returns for l, so adding
        // and removing are meant to pair up through this class.
        editor.addActionListener(actionListeners.create(l, editor));
    }

    public void removeActionListener(final ActionListener l) {
        editor.removeActionListener(actionListeners.remove(l));
    }
}
