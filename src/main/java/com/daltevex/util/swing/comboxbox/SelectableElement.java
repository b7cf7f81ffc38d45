/*
 * Contract for a named item that carries its own selected flag.
 */
package com.daltevex.util.swing.comboxbox;

public interface SelectableElement {
    public void setSelected(boolean selected);

    public boolean isSelected();

    public String getName();
}
