/*
 * Colors each polygon by the primary row its geometry row maps to through the relation model, then
 * fills it with that color and outlines it in black. Rows that map to a negative id get a null
 * color and only the outline.
 */
package com.daltevex.geo.map;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class CategoricalPolygonRenderer implements LayerView.PolygonRenderer {
    private final RelationModel relation;

	public CategoricalPolygonRenderer(RelationModel relation) {
		this.relation = relation;
	}

	public Color getColor(Polygon polygon, int row, LayerModel layerModel) {
		int id = relation.getPrimaryRow(row); // The id of the corresponding district

		if (id >= 0) {
			int maxid = relation.getPrimaryRowCount();

			// The id's share of the primary row count drives the channels, and id modulo 3 picks
			// which channel rises, which falls and which peaks at both ends. With 6 primary rows,
			// id 3 gives r 0.5, g 0.5, b 0, and id 1 gives r 0.83, g 0.67, b 0.17.
			float r, g, b;
			if (id%3==0) {
				r = (float) id / maxid;
				g = 1f - (float) id / maxid;
				b = Math.abs(1f - (2f * id) / maxid);   //emphasize primaries
			}
			else if (id%3==1) {
				b = (float) id / maxid;
				r = 1f - (float) id / maxid;
				g = Math.abs(1f - (2f * id) / maxid);   //emphasize primaries
			}
			else {
				g = (float) id / maxid;
				b = 1f - (float) id / maxid;
				r = Math.abs(1f - (2f * id) / maxid);   //emphasize primaries
			}
			return new Color(r, g, b);
		}
		else {
			return null;
		}
	}

	public void paint(Graphics2D g2, Polygon polygon, int row, LayerModel layerModel) {
		Shape shape = polygon.getShape();

		int id = relation.getPrimaryRow(row);   // The id of the district to which this geometry belongs

		if (id >= 0) {
			g2.setColor(getColor(polygon, row, layerModel));
			g2.fill(shape);
		}

		// The outline is drawn for every row, mapped or not, and after the fill so the fill does
		// not cover it.
		g2.setColor(Color.black);
		g2.draw(shape);
	}
}
