package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.layout.Margin;
import com.daltevex.util.java2d.RenderingHintsModel;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Builds list models and their panels, and can select every item in every model it created.
 */
public interface ListComponentFactory {

    /**
     * Selects all items.
     *
     * @param source the source of the selection event for self-filtering, maybe null
     *
     */
    void selectAll(Object source);

    /**
     * Creates a new list view component based on the model.
     *
     * @param markerLabels     the action whose name is used as the title
     * @param filterList       the model of the list
     * @param filterListView   the view of the list
     * @param constraint       the layout constraint of the list view
     * @param model            the property store
     * @param settings1        the settings
     * @return the component
     */
    JComponent createView(final Action markerLabels, final SelectableList filterList, final ListView filterListView, final Margin constraint,
                          final PropertyStore model, final RenderingHintsModel settings1);

    /**
     * Creates a new list model based on the item model.
     * A new list model is created on each call
     *
     * @param itemModel the item model
     * @return the filter list model
     */
    SelectableList createModel(ItemModel itemModel);

}
