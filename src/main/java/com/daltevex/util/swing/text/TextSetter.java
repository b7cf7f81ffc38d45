package com.daltevex.util.swing.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A text that can be changed, kept as the name of an action so that the titles built on it follow
 * each change.
 */
public class TextSetter extends AbstractAction {

    public TextSetter(String text) {
        super(text);
    }

    public void setText(String text) {
        // putValue notifies the components built on this action; setting the same text again
        // notifies none.
        putValue(NAME, text);
    }

    /** A text does nothing when chosen. */
    public void actionPerformed(ActionEvent event) {
    }
}
