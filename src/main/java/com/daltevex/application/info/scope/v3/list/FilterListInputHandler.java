/*
 * Attaches mouse, drag, wheel and key handlers to a ListView, giving each this handler and the
 * list, and offers them a shared test for plain clicks.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.event.MouseEvent;

public class FilterListInputHandler {
	private final ListView view;

	public FilterListInputHandler(ListView view, SelectableList list) {
		this.view = view;
		view.addMouseListener(new MouseSelectionHandler(this, view, list));
		view.addMouseMotionListener(new MouseDragHandler(this, view, list));
		view.addMouseWheelListener(new WheelScrollHandler(this, list));
		view.addKeyListener(new KeyNavigationHandler(this, list, view));
	}

	final boolean isPlainClick(MouseEvent e) {
		boolean plainClick = false;
		// A click counts as plain only when Shift, Alt and Meta are all up and the point is inside
		// the view's check area; Ctrl is not checked.
		if (!(e.isShiftDown() || e.isAltDown() || e.isMetaDown()) && view.isInCheckArea(e.getPoint())) {
			plainClick = true;
		}
		return plainClick;
	}
}
