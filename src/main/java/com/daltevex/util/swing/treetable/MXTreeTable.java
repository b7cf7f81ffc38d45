/*
 * SwingX tree table that applies the rendering hints of a RenderingHintsModel to the Graphics
 * before each paint, then paints as usual. When the model is null, the current hints are left
 * unchanged.
 */
package com.daltevex.util.swing.treetable;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import org.jdesktop.swingx.JXTreeTable;

public class MXTreeTable extends JXTreeTable {
	private final RenderingHintsModel renderingHintsModel;

	public MXTreeTable(RenderingHintsModel renderingHintsModel) {
		this.renderingHintsModel = renderingHintsModel;
	}

	public MXTreeTable(org.jdesktop.swingx.treetable.TreeTableModel treeModel, RenderingHintsModel renderingHintsModel) {
		super(treeModel);
		this.renderingHintsModel = renderingHintsModel;
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		if (renderingHintsModel != null) {
			g2.setRenderingHints(renderingHintsModel.getRenderingHints());
		}
		super.paintComponent(g2);
	}
}
