package com.daltevex.high_d.tablelens;

import com.daltevex.high_d.interaction.InteractionMode;

/**
 * Turns the mouse input on a Table lens view into selection, toggling or filtering of its rows.
 */
public interface TableLensController<Component, Color, Row, Column> {

    /**
     * The view whose mouse input is handled; the Swing controller sets it once, in its
     * constructor.
     */
    void setView(TableLensView<Component, Color, Row, Column> view);

    TableLensView<Component, Color, Row, Column> getView();

    InteractionMode getMode();

    void setMode(InteractionMode mode);
}
