package com.daltevex.visual;

public interface VisualListener {
    /**
     * Flags say whether layout must be redone and whether a repaint is needed.
     */
    void visualChanged(boolean revalidate, boolean repaint);
}
