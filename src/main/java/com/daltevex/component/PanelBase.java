package com.daltevex.component;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class PanelBase extends JPanel implements Paintable {

    public PanelBase() {
        super();
    }

    public PanelBase(LayoutManager l) {
        super();
        setLayout(l);
    }

    /**
     * Gets the name of the component.
     *
     * @see #setName
     */
    public String getName() {
        // Falls back to class name plus hex hash code so the name is never null.
        String name = super.getName();
        if (name == null) {
            name = getClass().getName() + "@" + Integer.toHexString(hashCode());
        }
        return name;
    }

    public Insets getInsets() {
        return super.getInsets();
    }

    /**
     * Paints the component without clearing it first.
     *
     * @param g the specified Graphics window
     * @see #paint
     */
    public void update(Graphics g) {
        // Paints without clearing the area first.
        paint(g);
    }
}
