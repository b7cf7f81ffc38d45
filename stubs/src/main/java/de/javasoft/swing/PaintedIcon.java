/*
 * Stand-in for the painted-icon base class of the commercial Synthetica component library (de.javasoft,
 * not served on Maven Central). Written from its callers in de.javasoft.swing.plaf.tabOverview: a
 * fixed-size icon bound to a button and a style-key prefix; subclasses draw the shape for a state in
 * paint(...), and each rendering is cached under the key computeStyleKey(...) gives.
 */
package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;

public abstract class PaintedIcon implements Icon {

    private final AbstractButton button;
    private final String prefix;
    private final int width;
    private final int height;
    private final Map<Integer, BufferedImage> cache = new HashMap<>();

    protected PaintedIcon(AbstractButton button, String prefix, int width, int height) {
        this.button = button;
        this.prefix = prefix;
        this.width = width;
        this.height = height;
    }

    /** Draws the icon's shape for the given state into a width x height area at 0,0. */
    public abstract void paint(SyntheticaStateSet syntheticaState, Graphics2D g2);

    protected BasicStroke createStroke() {
        return new BasicStroke(1f);
    }

    public String getPrefix() {
        return prefix;
    }

    /** The key of one cached rendering; the context may be null when painted outside a Synth UI. */
    public int computeStyleKey(SynthContext context, int width, int height, int state, String prefix) {
        return ((width * 31 + height) * 31 + state) * 31 + (prefix == null ? 0 : prefix.hashCode());
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        SyntheticaStateSet states = new SyntheticaStateSet(stateOf(button));
        int key = computeStyleKey(null, width, height, states.getFlags(), prefix);
        BufferedImage image = cache.get(key);
        if (image == null) {
            image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = image.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setStroke(createStroke());
            paint(states, g2);
            g2.dispose();
            cache.put(key, image);
        }
        g.drawImage(image, x, y, null);
    }

    private static int stateOf(AbstractButton button) {
        SyntheticaStateSet states = new SyntheticaStateSet();
        if (button == null) {
            states.addFlag(SyntheticaState.ENABLED);
            return states.getFlags();
        }
        ButtonModel model = button.getModel();
        states.addFlag(button.isEnabled() ? SyntheticaState.ENABLED : SyntheticaState.DISABLED);
        if (model.isRollover()) {
            states.addFlag(SyntheticaState.HOVER);
        }
        if (model.isArmed() && model.isPressed()) {
            states.addFlag(SyntheticaState.PRESSED);
        }
        if (model.isSelected()) {
            states.addFlag(SyntheticaState.SELECTED);
        }
        if (button.hasFocus()) {
            states.addFlag(SyntheticaState.FOCUSED);
        }
        return states.getFlags();
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}
