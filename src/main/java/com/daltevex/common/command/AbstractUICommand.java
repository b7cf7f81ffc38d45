package com.daltevex.common.command;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.SimpleProperty;

/**
 * A UI command with its own enabled, keystroke and icon properties; the title is fixed or follows
 * the given title property (e.g. a translated label).
 */
public abstract class AbstractUICommand implements UICommand {
    private final Property<String> titleProperty;

    /**
     * Commands start enabled; this is the one property callers may set.
     */
    private final MutableProperty<Boolean> enabledProperty = new SimpleProperty<Boolean>(Boolean.TRUE);

    private final MutableProperty<String> keystrokeProperty;

    /**
     * Created with no initial value given; the getter exposes it only as a read-only Property.
     */
    private final MutableProperty<Object> iconProperty = new SimpleProperty<Object>();

    public AbstractUICommand(String title) {
        // A null keystroke means the command has none.
        this(title, null);
    }

    /**
     * @param keystroke a keystroke in the form of {@code KeyStroke.toString()}, or null
     */
    public AbstractUICommand(String title, String keystroke) {
        this(new SimpleProperty<String>(title), keystroke);
    }

    public AbstractUICommand(Property<String> titleProperty) {
        this(titleProperty, null);
    }

    /**
     * The title property is kept as given, so a property shared by several commands updates all
     * their titles.
     */
    public AbstractUICommand(Property<String> titleProperty, String keystroke) {
        this.titleProperty = titleProperty;
        // Held in a mutable property but handed out as a read-only Property.
        this.keystrokeProperty = new SimpleProperty<String>(keystroke);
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

    @Override
    public Property<Object> iconProperty() {
        return iconProperty;
    }
}
