/*
 * Adds a popup menu holding one PostScript print action for the given layer view, and shows it
 * through a PopupListener registered as a mouse listener on that view.
 */
package com.daltevex.geo.map;

import com.daltevex.util.swing.menu.PopupListener;

import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;

public class SimpleLayerController {

	private final LayerView view;
	private final LayerModel model;

    public SimpleLayerController(LayerModel model, LayerView view) {
		this.model = model;
		this.view = view;
		JPopupMenu popup = new JPopupMenu();
        popup.add(new PostscriptPrintAction(view));
        MouseListener popupListener = new PopupListener(popup);
        view.addMouseListener(popupListener);
    }
}
