/*
 * Paints a button as a flat filled rectangle with one line of text aligned left, centered or
 * right, and with no border. Colors and alignment come from a PropertiesModel under keys starting
 * with "buttonui.", with the name inserted into the color keys when one is given. They are read
 * once in the constructor and again on every properties change through a registered listener.
 * Sizes come from the metrics of the UI's own font, not the component's.
 */
package com.daltevex.button.plaf;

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
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

public class FlatButtonUI extends BasicButtonUI {
    /**
     * These hold the values from the last size computation; each call overwrites them and nothing
     * else reads them.
     */
    private int minimumWidth;
    private int minimumHeight;
    private final PropertiesModel propertiesModel;
    private Color backgroundColor;
    private Color textColor;

    public FlatButtonUI(PropertiesModel propertiesModel) {
        this(null, propertiesModel);
    }

    public FlatButtonUI(String name, final PropertiesModel propertiesModel) {
        super();
        this.propertiesModel = propertiesModel;
        this.name = name;
        // Instance initializers run before this line, so this replaces the Helvetica default from
        // the field declaration with the look-and-feel's tree font.
        this.font = UIManager.getFont("Tree.font");

        // With a null model, as createUI passes, no listener is registered and the colors stay
        // unset.
        if (propertiesModel != null) {
            updateProperties(propertiesModel);

            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
    }

    public static ComponentUI createUI(JComponent c) {
        return new FlatButtonUI(null);
    }

    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // This runs after the inherited defaults so the null border replaces any border they
        // installed, letting the fill cover the whole button.
        b.setBorder(null);
    }

    public void uninstallDefaults(AbstractButton b) {
        super.uninstallDefaults(b);
    }

    protected BasicButtonListener createButtonListener(AbstractButton b) {
        return new SimpleButtonListener(b);
    }

    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        b.getModel();
        Dimension size = b.getSize();

        // now paint background

        g.setColor(backgroundColor);

        g.fillRect(0, 0, size.width, size.height);

        // now paint the button text
        // TODO: this is almost identical to the SimpleButtonUI
        // We should factor out the common stuff in a common super class.

        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        g.setColor(textColor);
        final int maximumWidth = fontMetrics.stringWidth(b.getText());
        int x;
        // Text wider than the button starts at 0 whatever the alignment, so its beginning stays
        // visible; e.g. width 100 and text 40 give x 30 when centered or 60 when right-aligned.
        if (align == ALIGN_LEFT || size.width < maximumWidth) {
            x = 0;
        } else if (align == ALIGN_RIGHT) {
            x = size.width - maximumWidth;
        } else {
            x = (size.width - maximumWidth) / 2;
        }
        // Using the maximum ascent as the baseline puts the top of the tallest glyph at the
        // button's top edge.
        g.drawString(b.getText(), x, fontMetrics.getMaxAscent());
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        if (name == null) {
            backgroundColor = propertiesModel.getColor("buttonui.backgroundColor");
            textColor = propertiesModel.getColor("buttonui.textColor");
        } else {
            backgroundColor = propertiesModel.getColor("buttonui." + name + ".backgroundColor");
            textColor = propertiesModel.getColor("buttonui." + name + ".textColor");
        }
        // Alignment changes only when the key is present; otherwise the current value, centered by
        // default, is kept.
        if (propertiesModel.isAvailable("buttonui." + name + ".align")) align = (Integer) propertiesModel.getValue("buttonui." + name + ".align");
    }

    public Dimension getMinimumSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        final FontMetrics fontMetrics = b.getFontMetrics(font);
        // Height is the font height without inter-line leading, e.g. 15 minus 1 gives 14, with no
        // padding added.
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        // The minimum width is the width of the first character only, or zero for an empty text.
        minimumWidth = b.getText().isEmpty() ? 0 : fontMetrics.stringWidth(b.getText().substring(0, 1));
        return new Dimension(minimumWidth, minimumHeight);
    }

    public Dimension getPreferredSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        final FontMetrics fontMetrics = b.getFontMetrics(font);
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
        // Preferred width fits the whole text, while the minimum lets the button shrink to one
        // character.
        int preferredWidth = fontMetrics.stringWidth(b.getText());
        return new Dimension(preferredWidth, minimumHeight);
    }

    class SimpleButtonListener extends BasicButtonListener {

        public SimpleButtonListener(AbstractButton b) {
            super(b);
        }

        /**
         * Replaces the inherited focus handling with a plain repaint of the component that gained
         * focus.
         */
        public void focusGained(FocusEvent e) {
            Component c = (Component) e.getSource();
            c.repaint();
        }

    }

    private Font font = new Font("Helvetica", Font.PLAIN, 12);
    private final String name;
    /**
     * Field initializers run before the constructor body, so updateProperties sees centered
     * alignment unless the properties override it.
     */
    private int align = ALIGN_CENTER;
    private static int ALIGN_LEFT = -1;
    private static int ALIGN_CENTER = 0;
    private static int ALIGN_RIGHT = 1;

}
