package com.daltevex.application.menu;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * A menu bar of Swing.
 */
public class SwingMenuBar extends AbstractMenuBar<JComponent> {
    private final JMenuBar menuBar = new JMenuBar();

    @Override
    public SwingMenu addMenu(String name) {
        final SwingMenu menu = new SwingMenu(name);
        // Menus appear left to right in the order they are added.
        menuBar.add(menu.getNativeComponent());
        return menu;
    }

    /**
     * Typed as SwingMenu, for callers that need its Swing-only methods.
     */
    public SwingMenu addMenu(MutableProperty<String> name) {
        final SwingMenu menu = new SwingMenu(name);
        menuBar.add(menu.getNativeComponent());
        return menu;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JComponent> CPMenu<T> addMenu(Property<String> name) {
        final SwingMenu menu = new SwingMenu(name);
        menuBar.add(menu.getNativeComponent());
        // Unchecked as in SwingMenu.addMenu; nothing checks T at run time.
        return (CPMenu<T>) (CPMenu<?>) menu;
    }

    @Override
    public JMenuBar getNativeComponent() {
        return menuBar;
    }
}
