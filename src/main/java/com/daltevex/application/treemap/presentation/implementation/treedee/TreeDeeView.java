package com.daltevex.application.treemap.presentation.implementation.treedee;

import com.daltevex.treemap.v4.model.MTreeMapModel;

import java.awt.Component;

/**
 * A view that draws a treemap in 3D: each leaf a box on its shape, as high as its height value.
 */
public interface TreeDeeView<N, Row, Column> {
    Component getComponent();

    /**
     * Gives the view the treemap whose leaves it draws as boxes.
     */
    void setModel(MTreeMapModel<N, Row, Column> treeMapModel);
}
