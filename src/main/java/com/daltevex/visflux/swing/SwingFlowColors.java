package com.daltevex.visflux.swing;

import com.daltevex.igraphics.CPColor;
import com.daltevex.visual.Visual;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * The colors of the flow views: a node shows its painted color, else the color mapped from its
 * value, else one of a row of distinct hues (by the node's place in the nodes table); a link shows its painted or mapped color, else its
 * source node's.
 */
public final class SwingFlowColors {

    private SwingFlowColors() {
    }

    /**
     * Hue steps by 0.618034 per index and wraps. Index 0 gives 0, 1 gives 0.618 and 2 gives 0.236,
     * so neighbouring nodes get far apart hues. A negative hue still wraps inside getHSBColor.
     */
    public static <Node> Color getNodeColor(Visual<Color, Node, ?> visual, Node node, int index) {
        final Color color = getColor(visual, node);
        return color != null ? color : Color.getHSBColor((index * 0.618034f) % 1f, 0.55f, 0.85f);
    }

    /**
     * @return the painted or mapped color, or null
     */
    public static <E> Color getColor(Visual<Color, E, ?> visual, E element) {
        // A painted color wins over the mapping.
        if (visual.getColoring().isColored(element)) {
            return visual.getColoring().getColor(element).getNativeColor();
        }
        if (visual.getColorMapping().isActive()) {
            final CPColor<Color> color = visual.getColorMapping().getColor(element);
            // An active mapping with no color for the element gives null here, and the node falls
            // back to its hue.
            return color != null ? color.getNativeColor() : null;
        }
        return null;
    }

    public static Color getBackground() {
        // A look and feel may lack the key, so white and black are used instead.
        final Color background = UIManager.getColor("Panel.background");
        return background != null ? background : Color.WHITE;
    }

    public static Color getForeground() {
        final Color foreground = UIManager.getColor("Label.foreground");
        return foreground != null ? foreground : Color.BLACK;
    }

    /**
     * The Color constructor throws IllegalArgumentException for alpha outside 0 to 255.
     */
    public static Color withAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }
}
