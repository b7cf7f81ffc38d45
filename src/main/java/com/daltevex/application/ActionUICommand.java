/*
 * Adapts a Swing Action to the UICommand interface. Each property reads and writes one Action key
 * and re-fires that key's PropertyChangeEvents as PropertyEvents to its own listeners. The enabled
 * property goes through isEnabled and setEnabled instead of a key. The keystroke property converts
 * between KeyStroke and its string form. Executing the command forwards to actionPerformed.
 */
package com.daltevex.application;

import com.daltevex.common.command.UICommand;
import com.daltevex.helper.WeakPropertyChangeListener;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.AbstractMutableProperty;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * A UICommand based on an Action.
 */
public class ActionUICommand implements UICommand {

    private final Action action;
    private final Property<String> titleProperty;
    private final MutableProperty<Boolean> enabledProperty;
    private Property<String> keystrokeProperty;
    private Property<String> mnemonicProperty;
    private Property<Object> iconProperty;

    public ActionUICommand(Action action) {
        this.action = action;
        // The action field is assigned first because each property constructor reads it to
        // register its listener; with a null Action no listener is registered, and any later get
        // or set call throws NullPointerException.
        titleProperty = new ActionProperty<String>(Action.NAME);

        // The key "enabled" only filters change events here; the value itself bypasses putValue
        // and getValue.
        enabledProperty = new ActionProperty<Boolean>("enabled") {
            @Override
            public void setValue(Boolean value) {
                action.setEnabled(value);
            }

            @Override
            public Boolean getValue() {
                return action.isEnabled();
            }
        };

        keystrokeProperty = new KeyStrokeActionProperty(Action.ACCELERATOR_KEY);
        iconProperty = new ActionProperty<Object>(Action.SMALL_ICON);
    }

    @Override
    public Property<String> titleProperty() {
        return titleProperty;
    }

    @Override
    public MutableProperty<Boolean> enabledProperty() {
        return enabledProperty;
    }

    @Override
    public Property<String> keystrokeProperty() {
        return keystrokeProperty;
    }

    public Property<String> mnemonicProperty() {
        return mnemonicProperty;
    }

    @Override
    public Property<Object> iconProperty() {
        return iconProperty;
    }

    @Override
    public void execute(Object source) {
        // The caller's source is passed through; the event id is 0 and the command string is null.
        action.actionPerformed(new ActionEvent(source, 0, null));
    }

    protected class ActionProperty<T> extends AbstractMutableProperty<T> {
        /**
         * One Action value key; change events for any other key are ignored.
         */
        private String key;
        /**
         * Holds the listener for the life of this property, since the Action receives it only
         * wrapped in a WeakPropertyChangeListener.
         */
        private PropertyChangeListener listener;

        public ActionProperty(String key) {
            this.key = key;
            if (action != null) {
                action.addPropertyChangeListener(new WeakPropertyChangeListener(listener = new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        // The Action fires one event stream for all of its keys, so only events
                        // for this property's key are forwarded.
                        if (evt.getPropertyName().equals(key)) {
                            notifyPropertyChanged(new PropertyEvent(evt.getOldValue(), evt.getNewValue()));
                        }
                    }
                }, action));
            }
        }

        @Override
        public void setValue(T value) {
            action.putValue(key, value);
        }

        @Override
        public T getValue() {
            // Unchecked cast: a stored value of another type fails only where the caller uses it
            // as T.
            return (T)action.getValue(key);
        }
    }

    protected class KeyStrokeActionProperty extends AbstractMutableProperty<String> {
        private String key;
        private PropertyChangeListener listener;

        public KeyStrokeActionProperty(String key) {
            this.key = key;
            if (action != null) {
                action.addPropertyChangeListener(new WeakPropertyChangeListener(listener = new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        if (evt.getPropertyName().equals(key)) {
                            // Old and new KeyStrokes are passed on as their toString form, such as
                            // "ctrl pressed S"; a null value stays null.
                            notifyPropertyChanged(new PropertyEvent(evt.getOldValue() != null ? evt.getOldValue().toString() : null, evt.getNewValue() != null ? evt.getNewValue().toString() : null));
                        }
                    }
                }, action));
            }
        }

        @Override
        public void setValue(String value) {
            // KeyStroke.getKeyStroke returns null for a null or unparseable string, which clears
            // the accelerator.
            action.putValue(key, KeyStroke.getKeyStroke(value));
        }

        @Override
        public String getValue() {
            Object value = action.getValue(key);
            // Anything other than a KeyStroke stored under the key makes this cast throw
            // ClassCastException.
            return value != null ? ((KeyStroke)value).toString() : null;
        }
    }
}
