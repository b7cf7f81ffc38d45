/*
 * Paints a button as a filled rectangle with its text two pixels in, moved one pixel right and
 * down while pressed or selected, and gives it a border i built from the same properties model.
 * updateProperties takes the colours and an optional font from the model, keyed on an optional
 * name. The constructor applies them once and passes the delegate and the model to c. Sizes pad
 * the text metrics by 6 pixels across and 3 down.
 */
package com.daltevex.button.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

public class SimpleButtonUI extends BasicButtonUI {
	/**
	 * This stays in use unless the model holds a font entry for this delegate's key.
	 */
	private Font font = UIManager.getFont("Tree.font");
	private final com.daltevex.data.f.f propertiesModel;
	private final String name;
	private int minimumWidth;
	private int minimumHeight;

	private Color backgroundColor;
	private Color textColor;

	public SimpleButtonUI(com.daltevex.data.f.f propertiesModel){
		this(null, propertiesModel);
	}

	public SimpleButtonUI(String name, com.daltevex.data.f.f propertiesModel){
		this.propertiesModel = propertiesModel;
		this.name = name;

		// Reading the properties before handing the delegate to c means the colour fields are
		// already set for the first paint.
		updateProperties(propertiesModel);
		propertiesModel.a(new c(this, propertiesModel));
	}

	public static ComponentUI createUI(JComponent c) {
		return new SimpleButtonUI(null);
	}

	public void installDefaults(AbstractButton bx) {
		super.installDefaults(bx);

		// Every call to installDefaults builds a new border from the shared model.
		Border newline = new i(propertiesModel);
		bx.setBorder(newline);
	}

	public void uninstallDefaults(AbstractButton b) {
		super.uninstallDefaults(b);
	}

	protected BasicButtonListener createButtonListener(AbstractButton b) {
		return new f(this, b);
	}

	public void paint(Graphics g, JComponent c) {
		AbstractButton b = (AbstractButton) c;
		ButtonModel model = b.getModel();

		// A press counts only while the pointer is still armed on the button, so dragging off it
		// redraws it unpressed. A selected button always draws pressed.
		boolean pressed = (model.isPressed() && model.isArmed()) || model.isSelected();
		Dimension size = b.getSize();

		// The model's background colour is used only when the component yields no background of
		// its own.
		if (c.getBackground() != null) {
			g.setColor(c.getBackground());
		} else {
			g.setColor(backgroundColor);
		}
		g.fillRect(0, 0, size.width, size.height);
		if (b.getText() != null) {
			g.setFont(font);
			FontMetrics fontMetrics = g.getFontMetrics();
			if (pressed) {
				g.setColor(textColor);
				// Shifting from (2, ascent) to (3, ascent + 1) makes the text look pushed in.
				g.drawString(b.getText(), 3, fontMetrics.getMaxAscent() + 1);
			} else {
				g.setColor(textColor);
				g.drawString(b.getText(), 2, fontMetrics.getMaxAscent());
			}
		}
	}

	final void updateProperties(com.daltevex.data.f.f properties){
		if(name == null){
			backgroundColor = properties.a("buttonui.backgroundColor");
			textColor = properties.a("buttonui.textColor");
		}else{
			backgroundColor = properties.a("buttonui." + name + ".backgroundColor");
			textColor = properties.a("buttonui." + name + ".textColor");
		}
		if(properties.a("buttonui." + name + ".font")){
			// The stored entry is cast to com.daltevex.font.a, and the result of its a() becomes
			// the font for both painting and sizing.
			font = ((com.daltevex.font.a) properties.a("buttonui." + name + ".font")).a();
		}
	}

	public Dimension getMinimumSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		if (font != null) {
			FontMetrics metrics = b.getFontMetrics(font);
			// Example: a metrics height of 16 with a leading of 1 gives 16 − 1 + 3 = 18.
			minimumHeight = metrics.getHeight() - metrics.getLeading() + 3;
			if (b.getText() != null) {
				// A 40-pixel text gives a width of 46, and null text gives 6, enough for the side
				// offset.
				minimumWidth = metrics.stringWidth(b.getText()) + 6;
			} else {
				minimumWidth = 6;
			}
			return new Dimension(minimumWidth, minimumHeight);
		} else {
			// With no font there are no metrics, so the button asks for no space at all.
			return new Dimension(0, 0);
		}
	}

	public Dimension getPreferredSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		// This uses the same arithmetic as getMinimumSize, so when a font is set the two sizes are
		// equal.
		FontMetrics metrics = b.getFontMetrics(font);
		minimumHeight = metrics.getHeight() - metrics.getLeading() + 3;
		if (b.getText() != null) {
			minimumWidth = metrics.stringWidth(b.getText()) + 6;
		} else {
			minimumWidth = 6;
		}
		return new Dimension(minimumWidth, minimumHeight);
	}

}
