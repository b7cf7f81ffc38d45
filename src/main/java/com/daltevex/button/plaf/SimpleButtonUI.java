/*
 * Paints a button as a filled rectangle with its text at the left, drawn one pixel right and down
 * while pressed or selected, in colors and a font read from a PropertiesModel. The constructor
 * reads these values and a listener re-reads them on each properties change. Both size methods
 * return the text width plus 6 by the font height without leading plus 3.
 */
package com.daltevex.button.plaf;

import com.daltevex.font.FontModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

public class SimpleButtonUI extends BasicButtonUI {
    private int minimumWidth;
    private int minimumHeight;
    private final PropertiesModel propertiesModel;
    private Color backgroundColor;
    private Color textColor;

    public SimpleButtonUI(PropertiesModel propertiesModel) {
        this(null, propertiesModel);
    }

    public SimpleButtonUI(String name, final PropertiesModel propertiesModel) {
        super();
        this.propertiesModel = propertiesModel;
        // This is assigned before updateProperties below, which builds its keys from it.
        this.name = name;

        if (propertiesModel != null) {
            updateProperties(propertiesModel);

            // The listener only updates fields, so new values show on the next repaint.
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
    }

    public static ComponentUI createUI(JComponent c) {
        return new SimpleButtonUI(null);
    }

    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);

        // The border is built from the same properties model as the colors.
        b.setBorder(new SimpleButtonBorder(propertiesModel));

    }

    public void uninstallDefaults(AbstractButton b) {
        super.uninstallDefaults(b);
    }

    protected BasicButtonListener createButtonListener(AbstractButton b) {
        return new SimpleButtonListener(b);
    }

    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        Dimension size = b.getSize();
        boolean pressedState = false;
        // The && binds tighter than ||, so this reads as (pressed and armed) or selected; a button
        // pressed and then dragged off is no longer armed and draws unshifted.
        if (model.isPressed() && model.isArmed() || model.isSelected()) {
            pressedState = true;
        }

        // now paint background

        if (c.getBackground() != null) {
            // The component's own background wins, and the property color is used only when it has
            // none.
            g.setColor(c.getBackground());
        } else {
            g.setColor(backgroundColor);
        }
        g.fillRect(0, 0, size.width, size.height);

        // now paint the button text

        if (b.getText() != null) {
            // Text is drawn with the UI's font, not the component's, so setFont on the button does
            // not change what is painted here.
            g.setFont(font);
            FontMetrics fontMetrics = g.getFontMetrics();

            if (pressedState) {
                g.setColor(textColor);
                // The usual 2-pixel left inset plus 1 gives the pressed look, and the baseline
                // drops by 1 as well.
                g.drawString(b.getText(), 2 + 1, fontMetrics.getMaxAscent() + 1);
            } else {
                g.setColor(textColor);
                g.drawString(b.getText(), 2, fontMetrics.getMaxAscent());
            }
        }
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        if (name == null) {
            backgroundColor = propertiesModel.getColor("buttonui.backgroundColor");
            textColor = propertiesModel.getColor("buttonui.textColor");
        } else {
            backgroundColor = propertiesModel.getColor("buttonui." + name + ".backgroundColor");
            textColor = propertiesModel.getColor("buttonui." + name + ".textColor");
        }

        // The font is replaced only when its key exists, and otherwise the Tree.font default is
        // kept; the stored value must be a FontModel.
        if (propertiesModel.isAvailable("buttonui." + name + ".font")) font = ((FontModel) propertiesModel.getValue("buttonui." + name + ".font")).getFont();
    }

    public Dimension getMinimumSize(JComponent c) {
        // UIManager.getFont returns null when Tree.font is not defined, and in that case the
        // minimum size is 0 by 0.
        if (font != null) {
            AbstractButton b = (AbstractButton) c;
            final FontMetrics fontMetrics = b.getFontMetrics(font);
            // For example, a font height of 15 and leading of 1 give 17; text 40 pixels wide gives
            // a width of 46, and null text gives 6, the 2-pixel text inset plus 4.
            minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading() + 3;
            if (b.getText() != null) {
                minimumWidth = fontMetrics.stringWidth(b.getText()) + 2 + 4;
            } else {
                minimumWidth = 2 + 4;
            }
            return new Dimension(minimumWidth, minimumHeight);
        } else {
            return new Dimension(0, 0);
        }
    }

    public Dimension getPreferredSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        final FontMetrics fontMetrics = b.getFontMetrics(font);
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading() + 3;
        if (b.getText() != null) {
            minimumWidth = fontMetrics.stringWidth(b.getText()) + 2 + 4;
        } else {
            minimumWidth = 2 + 4;
        }
        return new Dimension(minimumWidth, minimumHeight);
    }

    class SimpleButtonListener extends BasicButtonListener {

        public SimpleButtonListener(AbstractButton b) {
            super(b);
        }

        public void focusGained(FocusEvent e) {
            Component c = (Component) e.getSource();
            // Replaces the inherited focus handling with a repaint of the component that gained
            // focus.
            c.repaint();
        }

    }

    /**
     * This is initialized before the constructor body runs, so updateProperties may override it.
     */
    private Font font = UIManager.getFont("Tree.font");
    private final String name;

}
