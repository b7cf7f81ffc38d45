/*
 * Draws a raised, bevel-edged button with a text label that looks pressed while the mouse button
 * is held down, and selects the shared button model on release. Background and text colors come
 * from a properties model keyed by this class. The bevel's light and dark shades are derived from
 * the background, and all are reloaded with a repaint when those properties change. The size is
 * fixed from the label and font at construction, and the component width used for the bevel is
 * cached on each resize.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class CenteredButtonView extends ButtonView
{
	/**
	 * Create a new button view with the given label and the given button state provider.
	 *
	 *
	 * @param buttonModel a button state provider.
	 * @param label a button label.
	 * @param propertiesModel the source of the background and text colors.
	 */	 
    public CenteredButtonView(final ButtonModel buttonModel,
                              final String label,
                              final PropertiesModel propertiesModel)
    {
		this.buttonModel = buttonModel;
		this.label = label;

        // The properties must return a ColorModel for both keys, since each result is cast and
        // dereferenced.
        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent propertiesEvent) {
                updateProperties(propertiesModel);
                repaint();
            }
        });

        FontMetrics fontMetrics = getFontMetrics(font);
        // Text height plus 3 pixels for the bevel and the pressed offset: height 15 with leading 1
        // gives 14 + 3 = 17.
        minimumHeight = fontMetrics.getHeight()-fontMetrics.getLeading() + 3;
        // Label width plus 6 pixels of padding; the label must not be null, here or in paint.
        minimumWidth = fontMetrics.stringWidth(label) + 6;

        // Before the first resize screenWidth is 0.
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent componentEvent) {
                updateScreenValues();
                repaint();
            }
        });

		// Press and release switch the pressed look on and off; selection happens only on release.
		this.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
                buttonDepressed = true;
                repaint();
            }
			public void mouseReleased(MouseEvent e) {
                buttonDepressed = false;
                repaint();
                buttonModel.setSelected(this);
            }
		});
	}

	public void setLabel(Object source, String label)
	{
		this.label = label;
		repaint();
	}

	public void paint(Graphics g)
	{
        super.paint(g);

        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();

        // Pressed: a dark one-pixel frame, with the label shifted one pixel right and one down
        // from its raised position (3, ascent+2 versus 2, ascent+1).
        if (buttonDepressed) {
            g.setColor(darkColor);
            g.drawLine(0,0, screenWidth-2,0);
            // The vertical edges end at minimumHeight, not at the component height, so a taller
            // component shows the bevel only across its top rows.
            g.drawLine(0,0, 0,minimumHeight-2);
            g.drawLine(0,minimumHeight-1, screenWidth-1,minimumHeight-1);
            g.drawLine(screenWidth-1,0, screenWidth-1,minimumHeight-1);

            g.setColor(textColor);
            g.drawString(label, 3, fontMetrics.getMaxAscent()+2);
        } else {
            // Raised: light top and left edges, then a dark inner line and a black outer line
            // along the bottom and right.
            g.setColor(lightColor);
            g.drawLine(0,0, screenWidth-2,0);
            g.drawLine(0,0, 0,minimumHeight-2);
            g.setColor(darkColor);
            g.drawLine(1,minimumHeight-2, screenWidth-2,minimumHeight-2);
            g.drawLine(screenWidth-2,1, screenWidth-2,minimumHeight-2);
            g.setColor(Color.black);
            g.drawLine(0,minimumHeight-1, screenWidth-1,minimumHeight-1);
            g.drawLine(screenWidth-1,0, screenWidth-1,minimumHeight-1);

            g.setColor(textColor);
            g.drawString(label, 2, fontMetrics.getMaxAscent()+1);
        }
    }

    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }
    
    protected void updateScreenValues() {
        Dimension size = getSize();

        screenWidth  = size.width;
        screenHeight = size.height;
    }

    /**
     * The light and dark bevel shades are recomputed together with the background, so they always
     * match it.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        backgroundColor = ((ColorModel)propertiesModel.getValue(this.getClass(), "backgroundColor")).getColor();
        lightColor = backgroundColor.brighter();
        darkColor = backgroundColor.darker();
        setBackground(backgroundColor);
        textColor = ((ColorModel)propertiesModel.getValue(this.getClass(), "textColor")).getColor();
    }

	private Color textColor = Color.white;
    private Color backgroundColor;
    private Color lightColor;
    private Color darkColor;
	private boolean buttonDepressed = false;
    /**
     * Shared by all instances and never replaced, so the measured size always uses this font.
     */
    private static final Font font = new Font("Helvetica", Font.PLAIN, 12);
    private int minimumWidth;
    private int minimumHeight;
    private int screenWidth;
    private int screenHeight;
    private final ButtonModel buttonModel;
    private String label;
}
