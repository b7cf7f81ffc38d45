/*
 * Builds a transparent row made of a localized focus label followed by one ActionButton per zoom
 * model entry. Each button is bound to a ZoomLevelAction for that entry's title and index. The
 * same buttons array is passed to a ZoomButtonLabeler that listens on the zoom model.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.button.ActionButton;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.label.MLabel;
import com.daltevex.util.swing.text.LocalizedText;

import javax.swing.AbstractButton;

/**
 * Toolbar with the focus label and one button per zoom selection.
 */
public class GeoToolbar extends GeoPanel {


    /**
     * Creates a new toolbar.
     */

    public GeoToolbar(ZoomSelectionModel zoomModel, PropertyStore properties,RenderingHintsModel settings) {
        setOpaque(false);
        this.zoomModel = zoomModel;

        AbstractButton[] buttons;

        // The array is sized from the entry count at construction, giving one slot per entry that
        // existed then.
        buttons = new AbstractButton[zoomModel.getEntryCount()];

        setLayout(new ZeroMargin());

        add(new MLabel(new LocalizedText("label.focus.label",properties), settings), new FixedMargin(2,0,2,2));

        for (int i = 0; i < zoomModel.getEntryCount(); ++i) {
            // The action gets the entry index, so each button refers to its zoom entry by position
            // in the model.
            ZoomLevelAction action = new ZoomLevelAction(this, zoomModel.getTitle(i), zoomModel, i);

            buttons[i] = new ActionButton(action);
            add(buttons[i], new FixedMargin(2, 2, 2, 2));
        }

        zoomModel.addListener(new ZoomButtonLabeler(this, zoomModel, buttons));
    }


    private ZoomSelectionModel zoomModel;
}
