package com.daltevex.crossplatform.swing;

import com.daltevex.crossplatform.CPComponent;

import javax.swing.JComponent;

/**
 * Base of the Swing components: wraps the JComponent that Swing lays out.
 */
public abstract class AbstractSwingComponent<C extends JComponent> implements CPComponent<JComponent> {

    /**
     * The wrapped Swing component, which getNativeComponent returns as it is.
     */
    protected final C component;

    protected AbstractSwingComponent(C component) {
        this.component = component;
    }

    public JComponent getNativeComponent() {
        return component;
    }

    /**
     * Public here, so subclasses get the setEnabled and setVisible that the component interfaces
     * declare.
     */
    public void setEnabled(boolean enabled) {
        component.setEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        component.setVisible(visible);
    }

    @Override
    public void setStyleClass(String... styleClasses) {
        setStyleClass(component, styleClasses);
    }

    /**
     * Keeps the style classes as a client property of the component, where a look and feel that
     * styles by class finds them.
     */
    public static void setStyleClass(Object component, String... styleClasses) {
        // Accepts a wrapped component or a JComponent; any other object fails the cast.
        JComponent c = component instanceof CPComponent ? (JComponent) ((CPComponent) component).getNativeComponent() : (JComponent) component;
        // The classes are joined with spaces, so {"a", "b"} gives "a b"; null removes the client
        // property.
        c.putClientProperty("styleClass", styleClasses == null ? null : String.join(" ", styleClasses));
    }
}
