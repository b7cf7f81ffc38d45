package com.daltevex.application.menu;

import com.daltevex.application.ToggleUICommand;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import java.awt.Desktop;
import java.net.URI;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A menu of Swing. Items follow the title, enabled state and keystroke of their commands.
 */
public class SwingMenu extends AbstractMenu<JComponent> {
    private final JMenu menu;

    /**
     * Held here, as the title property holds it only weakly.
     */
    private final PropertyListener<String> titleListener = new PropertyListener<String>() {
        @Override
        public void propertyChanged(PropertyEvent<String> e) {
            getNativeComponent().setText(e.getNewValue());
        }
    };

    public SwingMenu(String title) {
        menu = new JMenu(title);
    }

    public SwingMenu(Property<String> title) {
        menu = new JMenu(title.getValue());
        // Only the titleListener field keeps this listener alive, so the JMenu follows the title
        // only while this SwingMenu is still reachable.
        title.addWeakPropertyListener(titleListener);
    }

    @Override
    public JMenu getNativeComponent() {
        return menu;
    }

    @Override
    public SwingMenu addMenu(String title) {
        final SwingMenu subMenu = new SwingMenu(title);
        menu.add(subMenu.getNativeComponent());
        return subMenu;
    }

    /**
     * Same as the Property overload but typed as SwingMenu, so callers can use Swing-only methods
     * such as removeAll.
     */
    public SwingMenu addMenu(MutableProperty<String> title) {
        final SwingMenu subMenu = new SwingMenu(title);
        menu.add(subMenu.getNativeComponent());
        return subMenu;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JComponent> CPMenu<T> addMenu(Property<String> title) {
        final SwingMenu subMenu = new SwingMenu(title);
        menu.add(subMenu.getNativeComponent());
        // The cast through CPMenu<?> is unchecked; nothing checks T at run time.
        return (CPMenu<T>) (CPMenu<?>) subMenu;
    }

    @Override
    public void addAction(String text, String key, Command command) {
        final JMenuItem item = new JMenuItem(text);
        // A null or empty key gives no accelerator.
        item.setAccelerator(toKeyStroke(key));
        item.addActionListener(e -> command.execute());
        menu.add(item);
    }

    @Override
    public void addAction(UICommand command) {
        menu.add(bind(new JMenuItem(), command, ""));
    }

    @Override
    public void addEllipsisAction(String text, String key, Command command) {
        addAction(text + "...", key, command);
    }

    @Override
    public void addEllipsisAction(UICommand command) {
        menu.add(bind(new JMenuItem(), command, "..."));
    }

    @Override
    public void addCheckBox(String text, String key, MutableProperty<Boolean> property) {
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem(text);
        item.setAccelerator(toKeyStroke(key));
        // Without a property the item stays disabled and unselected.
        if (property == null) {
            item.setEnabled(false);
        }
        else {
            follow(item, property, Boolean.TRUE);
            // The click writes the new selection. The listener from follow then sets the same
            // selection again on the event thread.
            item.addActionListener(e -> property.setValue(item.isSelected()));
        }
        menu.add(item);
    }

    @Override
    public void addCheckBox(ToggleUICommand command) {
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem();
        bind(item, command, "");
        follow(item, command.toggleProperty(), Boolean.TRUE);
        menu.add(item);
    }

    @Override
    public <T> void addRadio(String text, MutableProperty<T> property, T... values) {
        final JMenu subMenu = new JMenu(text);
        final ButtonGroup group = new ButtonGroup();
        for (final T value : values) {
            final JRadioButtonMenuItem item = new JRadioButtonMenuItem(String.valueOf(value));
            if (property == null) {
                item.setEnabled(false);
            }
            else {
                follow(item, property, value);
                item.addActionListener(e -> property.setValue(value));
            }
            group.add(item);
            subMenu.add(item);
        }
        menu.add(subMenu);
    }

    @Override
    public void addRadio(ToggleUICommand command, ToggleGroup group) {
        final JRadioButtonMenuItem item = new JRadioButtonMenuItem();
        bind(item, command, "");
        follow(item, command.toggleProperty(), Boolean.TRUE);
        // The command, not the item, joins the group. The item shows only its own toggle property.
        group.add(command);
        menu.add(item);
    }

    @Override
    public void addLink(Property<String> name, String url) {
        // The text is read once; later changes of the name property are not followed.
        final JMenuItem item = new JMenuItem(name.getValue());
        item.addActionListener(e -> {
            try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (Exception ex) {
                // Failures to open the browser, such as a malformed URL or no desktop support, are
                // only printed.
                ex.printStackTrace();
            }
        });
        menu.add(item);
    }

    @Override
    public void addSeparator() {
        menu.addSeparator();
    }

    public void removeAll() {
        menu.removeAll();
    }

    /**
     * Keeps the button selected while the property holds the given value.
     */
    private static <T> void follow(AbstractButton button, Property<T> property, T selectedValue) {
        // Objects.equals lets a null value select only a null selectedValue. With Boolean.TRUE, a
        // null property counts as unselected.
        button.setSelected(Objects.equals(property.getValue(), selectedValue));
        // Changes are applied later on the event thread, whichever thread fires them. The listener
        // is held strongly, so the property keeps the button reachable.
        final PropertyListener<T> listener = e -> SwingUtilities.invokeLater(() -> button.setSelected(Objects.equals(e.getNewValue(), selectedValue)));
        property.addPropertyListener(listener);
    }

    private static <B extends JMenuItem> B bind(final B item, final UICommand command, final String suffix) {
        // A null title shows as "null" plus the suffix. Unlike follow, these listeners set the
        // text and enabled state on the thread that fires the change.
        item.setText(command.titleProperty().getValue() + suffix);
        command.titleProperty().addPropertyListener(e -> item.setText(e.getNewValue() + suffix));
        final Boolean enabled = command.enabledProperty().getValue();
        // A null enabled state counts as enabled.
        item.setEnabled(enabled == null || enabled);
        command.enabledProperty().addPropertyListener(e -> item.setEnabled(e.getNewValue() == null || e.getNewValue()));
        // The keystroke is read once; later changes of the keystroke property are not followed.
        item.setAccelerator(toKeyStroke(command.keystrokeProperty().getValue()));
        item.addActionListener(e -> command.execute(e.getSource()));
        return item;
    }

    /**
     * Reads a keystroke in the form of {@code KeyStroke.toString()} ("ctrl pressed N") or "Ctrl-A".
     */
    static KeyStroke toKeyStroke(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        // Returns null for text it cannot parse, which sends forms like "Ctrl-A" to the loop
        // below.
        final KeyStroke keyStroke = KeyStroke.getKeyStroke(key);
        if (keyStroke != null) {
            return keyStroke;
        }
        // Modifiers are lower-cased and the last part upper-cased: "Ctrl-A" gives "ctrl A", and
        // "Ctrl+Shift+s" gives "ctrl shift S". Text that still cannot be parsed yields null.
        final String[] parts = key.split("[-+ ]");
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            sb.append(i < parts.length - 1 ? parts[i].toLowerCase() : parts[i].toUpperCase()).append(' ');
        }
        return KeyStroke.getKeyStroke(sb.toString().trim());
    }
}
