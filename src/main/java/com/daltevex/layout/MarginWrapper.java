/*
 * Margin that passes each side through to a replaceable inner Margin, so one wrapper can present
 * different margins over time.
 */
package com.daltevex.layout;

public final class MarginWrapper implements Margin {

    private Margin margin;


    public MarginWrapper(Margin margin) {
        this.margin = margin;
    }

    public final Margin getMargin() {
        return margin;
    }

    /**
     * The getters read through to the new margin at once; a null margin makes them throw
     * NullPointerException.
     */
    public final void setMargin(Margin margin) {
        this.margin = margin;
    }

    public final int getTop() {
        return margin.getTop();
    }

    public final int getLeft() {
        return margin.getLeft();
    }

    public final int getBottom() {
        return margin.getBottom();
    }

    public final int getRight() {
        return margin.getRight();
    }
}
