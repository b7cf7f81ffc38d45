/*
 * Paints a borderless button as one flat fill with a single line of text placed at the left,
 * centre or right, and never changes its look when pressed or selected. updateProperties reads
 * colours and alignment from a properties model, keyed on an optional name. The constructor
 * applies them once and then passes the delegate and the model to j. Sizes come from the font's
 * metrics: the preferred width fits the whole text, while the minimum width fits only the first
 * character.
 */
package com.daltevex.button.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

public class FlatButtonUI extends BasicButtonUI {
	/**
	 * The constructor replaces this with the look and feel's Tree.font before any paint or size
	 * call can see it.
	 */
	private Font font = new Font("Helvetica", Font.PLAIN, 12);
	private final com.daltevex.data.f.f propertiesModel;
	private final String name;
	private int minimumWidth;
	private int minimumHeight;
	private Color backgroundColor;
	private Color textColor;
	private int align = ALIGN_CENTER;
	/**
	 * paint compares align with these three codes, so an align property value must use the same
	 * numbers.
	 */
	private static int ALIGN_LEFT = -1;
	private static int ALIGN_CENTER = 0;
	private static int ALIGN_RIGHT = 1;

	public FlatButtonUI(com.daltevex.data.f.f propertiesModel){
		this(null, propertiesModel);
	}

	public FlatButtonUI(String name, com.daltevex.data.f.f propertiesModel){
		this.propertiesModel = propertiesModel;
		this.name = name;
		this.font = UIManager.getFont("Tree.font");

        // Colours must be read before the listener is registered so the first paint has values;
        // the listener then keeps them current. Without a model there is neither.
		if (propertiesModel != null) {
			updateProperties(propertiesModel);
			propertiesModel.a(new j(this, propertiesModel));
		}
	}

	/**
	 * The delegate made here has no properties model, so it reads no colours from one.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new FlatButtonUI(null);
	}

	public void installDefaults(AbstractButton bx) {
		super.installDefaults(bx);
		// Clearing the border after the basic defaults are installed leaves nothing drawn around
		// the flat fill.
		bx.setBorder(null);
	}

	public void uninstallDefaults(AbstractButton b) {
		super.uninstallDefaults(b);
	}

	protected BasicButtonListener createButtonListener(AbstractButton b) {
		return new b(this, b);
	}

	public void paint(Graphics g, JComponent c) {
		AbstractButton b = (AbstractButton) c;
		b.getModel();
		int textOffset;


		Dimension size = b.getSize();
		g.setColor(backgroundColor);
		g.fillRect(0, 0, size.width, size.height);
		g.setFont(font);
		FontMetrics fontMetrics = g.getFontMetrics();

		g.setColor(textColor);
		int stringWidth = fontMetrics.stringWidth(b.getText());
		// Example: a 100-pixel button with 40-pixel text gives offset 60 for right and 30 for
		// centre. With 120-pixel text the offset is 0 whatever the alignment, so the text starts
		// at the left edge and runs past the right.
		if (align == ALIGN_LEFT || size.width < stringWidth) {
			textOffset = 0;
		} else if (align == ALIGN_RIGHT) {
			textOffset = size.width - stringWidth;
		} else {
			// Any align value other than -1 or 1 ends up here and centres the text.
			textOffset = (size.width - stringWidth) / 2;
		}
		// Using the maximum ascent as the baseline puts the tops of the tallest glyphs at y = 0,
		// so the text hugs the top edge and is not centred vertically.
		g.drawString(b.getText(), textOffset, fontMetrics.getMaxAscent());
	}

	/**
	 * An unnamed delegate reads the plain buttonui keys and a named one reads buttonui.<name>
	 * keys. Because the method is final, no subclass can replace it while the constructor runs it.
	 */
	final void updateProperties(com.daltevex.data.f.f properties){
		if(name == null){
			backgroundColor = properties.a("buttonui.backgroundColor");
			textColor = properties.a("buttonui.textColor");
		}else{
			backgroundColor = properties.a("buttonui." + name + ".backgroundColor");
			textColor = properties.a("buttonui." + name + ".textColor");
		}
		// align changes only when this check passes, so otherwise it keeps its last value, which
		// starts at centre.
		if(properties.a("buttonui." + name + ".align")){
			align = (Integer) properties.a("buttonui." + name + ".align");
		}
	}

		public Dimension getMinimumSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		FontMetrics metrics = b.getFontMetrics(font);
		// Subtracting the leading leaves ascent plus descent. For example, a height of 16 with a
		// leading of 1 gives 15.
		minimumHeight = metrics.getHeight() - metrics.getLeading();
		// The minimum is the width of the first character, or zero for an empty text.
		minimumWidth = b.getText().isEmpty() ? 0 : metrics.stringWidth(b.getText().substring(0, 1));
		return new Dimension(minimumWidth, minimumHeight);
	}

	public Dimension getPreferredSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		FontMetrics metrics = b.getFontMetrics(font);
		minimumHeight = metrics.getHeight() - metrics.getLeading();
		// There is no padding, so a 40-pixel text gives a preferred width of exactly 40.
		int stringWidth = metrics.stringWidth(b.getText());
		return new Dimension(stringWidth, minimumHeight);
	}

}
