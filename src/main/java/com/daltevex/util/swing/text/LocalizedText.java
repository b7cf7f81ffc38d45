package com.daltevex.util.swing.text;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A label text, kept as the name of an action so that menus and titles built on it follow the
 * store: the text is the store's value for the key (the key itself while the store has none), and
 * it is read again on every change of the store.
 */
public class LocalizedText extends AbstractAction {
    private final String key;

    public LocalizedText(String key, final PropertyStore store) {
        this.key = key;
        store.addListener(new DataListener() {
            public void onChange(DataEvent event) {
                update(store);
            }
        });
        // The listener fires only on later changes, so the text is read once here.
        update(store);
    }

    final void update(PropertyStore store) {
        // The key is the default, and a null value also falls back to it.
        Object text = store.getProperty(key, key);
        // putValue notifies the components built on this action, so they pick up the new text.
        putValue(NAME, text == null ? key : text.toString());
    }

    /** A text does nothing when chosen; the menu or panel that shows it acts. */
    public void actionPerformed(ActionEvent event) {
    }
}
