/*
 * Handles mouse motion over a geo component. Moving reports the nearest visible feature row, or
 * -1, to the hover model. A Shift-drag clamps the pointer into the component's bounds and passes
 * it to setCursor. Any other drag also updates the hover model and then changes the selection: a
 * plain drag makes the hit row the only selected row, a Ctrl-drag selects or deselects the row
 * depending on the hit tester's enabled flag, and a drag over no feature clears the selection.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class GeoDragListener extends MouseMotionAdapter {
	
	GeoDragListener(GeoHitTester hitTester, GeoComponent component, ValueModel hoverModel, SelectionModel selection) {
		this.hitTester = hitTester;
		this.component = component;
		this.hoverModel = hoverModel;
		this.selection = selection;
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		if (event.isShiftDown()) {
			Dimension dimension = component.getSize();

			// Clamping keeps the position inside the component; for a width of 400, an x of -5
			// becomes 0 and an x of 450 becomes 399.
			int x = event.getX();
			if (x < 0) {
				x = 0;
			}
			if (x >= dimension.width) {
				x = dimension.width - 1;
			}

			int y = event.getY();
			if (y < 0) {
				y = 0;
			}
			if (y >= dimension.height) {
				y = dimension.height - 1;
			}

			component.setCursor(x, y);
		} else {
			int row = hitTester.findNearest(component.getX(event.getX()), component.getY(event.getY()));
			hoverModel.setValue(this, row);

				if (row >= 0) {
					if (!event.isControlDown()) {
						// When the row is already the only selected row, the selection is left
						// untouched instead of being cleared and rebuilt.
						if (!selection.isSelected(row) || selection.getSelectedCount() > 1) {
						    selection.clearSelection();
							selection.select(this, row);
						}
					} else {
                        if (hitTester.isEnabled()) {
                            selection.select(this, row);
						} else {
                            selection.deselect(this, row);
						}
					}
				} else {
                    selection.clearSelection();
				}
		}
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		int row = hitTester.findNearest(component.getX(event.getX()), component.getY(event.getY()));
		hoverModel.setValue(this, row);
	}

    final GeoHitTester hitTester;
	private final GeoComponent component;
	private final ValueModel hoverModel;
	private final SelectionModel selection;

}
