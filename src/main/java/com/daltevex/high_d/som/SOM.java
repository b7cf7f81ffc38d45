/*
 * Ties together the three parts of a SOM component: accessors that get and replace its model, its
 * view and its controller, each generic over the platform's types.
 */
package com.daltevex.high_d.som;

/**
 * The SOM component: its model, view and controller.
 */
public interface SOM<Component, Color, Row, Column> {

    SOMModel<Color, Row, Column> getModel();

    void setModel(SOMModel<Color, Row, Column> model);

    SOMView<Component, Color, Row, Column> getView();

    void setView(SOMView<Component, Color, Row, Column> view);

    SOMController getController();

    void setController(SOMController controller);
}

