/*
 * Creates the component that draws the item at an index of a FilterListModel.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.Component;

public interface CellRendererFactory {

    Component createRenderer(FilterListModel filterListModel, int index);

}
