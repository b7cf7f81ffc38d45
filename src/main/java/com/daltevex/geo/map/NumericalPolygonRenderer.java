/*
 * Colors each polygon by the value of its row in a vector, mapping the clamped value linearly onto
 * the entries of a colormap. Rows without a value get a null color and are painted light gray with
 * a black outline; rows with a value get a gray outline.
 */
package com.daltevex.geo.map;

import com.daltevex.color.BtyColormapModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.data.matrix.vector.VectorModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class NumericalPolygonRenderer implements LayerView.PolygonRenderer {
    private final VectorModel vector;
    private ColormapModel colormapModel = new BtyColormapModel();
    private final double min;
    private final double max;
    private final double range;

    public NumericalPolygonRenderer(VectorModel vector, ColormapModel colormapModel, double min, double max) {
        this.vector = vector;
        this.colormapModel = colormapModel;
        this.min = min;
        this.max = max;

        range = max-min;
    }

	public Color getColor(Polygon polygon, int row, LayerModel layerModel) {
        if (vector.isAvailable(row)) { // Available within this region
			double value = vector.getDouble(row);
            value = Math.max(value, min);
            value = Math.min(value, max);

            // Clamping keeps entry between 0 and colorCount - 1. With min 0, max 10 and 256
            // colors, a value of 5 gives entry 127, and a value of 15 is clamped to 10, giving
            // 255.
            int entry = (int) ((value-min) * (colormapModel.getColorCount() - 1) / range);

            return colormapModel.getColor(entry);
		}
		else {
			return null;
		}
	}

	public void paint(Graphics2D g2, Polygon polygon, int row, LayerModel layerModel) {
		Shape shape = polygon.getShape();

        if (vector.isAvailable(row)) { // Available within this region
			g2.setColor(getColor(polygon, row, layerModel));
			g2.fill(shape);
			g2.setColor(new Color(191, 190, 191));
			g2.draw(shape);
		}
        else {
            g2.setColor(Color.lightGray);
            g2.fill(shape);
            g2.setColor(Color.black);
            g2.draw(shape);
        }


	}
}
