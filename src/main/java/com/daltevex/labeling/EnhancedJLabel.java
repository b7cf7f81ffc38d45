/*
 * Swing label that can wrap, truncate or clip its text and paint it with shadow, glow or outline
 * layers, through an inner BasicLabelUI subclass that the constructor installs. The int mode and
 * effect fields are looked up in SwitchMaps to choose each switch case. WRAP mode skips the
 * standard layout: it breaks, measures and draws lines itself with a LineBreakMeasurer, sized
 * against the desired-size width. Other modes use the BasicLabelUI layout, adding rules that can
 * hide text cut too short, an optional rotation about the text center, and effect layers drawn
 * beneath the text. Setters repaint, and each paint reads and refills the shared iconBounds and
 * textBounds rectangles.
 */
package com.daltevex.labeling;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.View;

public class EnhancedJLabel extends JLabel {
    /**
     * Each switch indexes a SwitchMaps array with the value minus one, so mode and effect values
     * must be at least one and within the array length.
     */
    int mode = LabelMode.TRUNCATE;
    int effect = LabelEffect.NONE;
    /**
     * Opacity of the effect layers; SHADOW, GLOW and VERTICAL_SHADOW scale it down with distance
     * and clamp it at 1, while OUTLINE uses it as is.
     */
    float alpha = 0.43137255f;
    /**
     * When non-null, TRUNCATE and CLIP hide the whole text if fewer characters than this survive
     * clipping; null turns that check off.
     */
    private Integer maxChars = null;
    private boolean dirty = false;

    /**
     * Rotation in degrees, converted to radians as PI * rotation / 180; any non-zero value rotates
     * non-WRAP painting and enlarges the non-WRAP preferred size.
     */
    private double rotation = 0;

    /**
     * Reused by each non-WRAP paint: zeroed first, then filled by layoutCL with the icon and text
     * positions.
     */
    final Rectangle iconBounds = new Rectangle();
    final Rectangle textBounds = new Rectangle();
    /**
     * Measures lines when no Graphics2D is given, as in size queries: identity transform,
     * antialiased, integer metrics.
     */
    final FontRenderContext fontContext = new FontRenderContext(null, true, false);
    /**
     * Its width caps WRAP lines in size queries; the default MAX_VALUE width places no width limit
     * on them.
     */
    private Dimension maxSize = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

    public EnhancedJLabel() {
        // TOP is also the alignment for which WRAP painting skips computing a vertical offset; the
        // custom UI then routes all painting and sizing through EnhancedLabelUI.
        setVerticalAlignment(TOP);
        setUI(new EnhancedLabelUI(this));
    }

    public final void setEffect(int effect) {
        if (this.effect != effect) {
            this.effect = effect;
            repaint();
        }
    }

    /**
     * The effects of EnhancedLabel in the order of the int effects (Plain is NONE, Outline is OUTLINE).
     */
    public final void setEffect(EnhancedLabel.Effect effect) {
        // Enum ordinals start at 0 while int effects are indexed from 1, so ordinal 0 becomes
        // effect 1.
        setEffect(effect.ordinal() + 1);
    }

    /**
     * The opacity of the effect layers.
     */
    public final void setEffectOpacity(float effectOpacity) {
        // Unlike setEffect and setMode, this repaints even when the value is unchanged.
        alpha = effectOpacity;
        repaint();
    }

    public final void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            repaint();
        }
    }

    @Override
    public final Dimension getMaximumSize() {
        return super.getMaximumSize();
    }

    public final Dimension getMaxSize() {
        return maxSize;
    }

    /**
     * Sets the room the text is fitted into: its width is where wrapped text breaks.
     */
    public final void setDesiredSize(Dimension size) {
        // Stores the reference without revalidating, so the new size reaches layout only at the
        // next size query.
        maxSize = size;
    }

    /**
     * Sets the mode by the renderings of the platform-neutral label.
     */
    public final void setRendering(EnhancedLabel.Rendering rendering) {
        // WordWrap gives WRAP and Clip gives CLIP; any other value, null included, gives TRUNCATE.
        setMode(rendering == EnhancedLabel.Rendering.WordWrap ? LabelMode.WRAP : rendering == EnhancedLabel.Rendering.Clip ? LabelMode.CLIP : LabelMode.TRUNCATE);
    }

    /**
     * Reads the owner's mode, effect, maxChars and rotation on every call, so setter changes take
     * effect at the next paint or size query.
     */
    class EnhancedLabelUI extends BasicLabelUI {
        private EnhancedJLabel owner;

        EnhancedLabelUI(EnhancedJLabel owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void paint(Graphics graphics, JComponent component) {
            final Graphics2D g2 = (Graphics2D) graphics;
            final JLabel label = (JLabel) component;
            int vAlign;
            // modeOrdinals maps WRAP to case 1; TRUNCATE and CLIP fall to the default branch,
            // which uses the BasicLabelUI layout.
            switch (SwitchMaps.modeOrdinals[owner.mode - 1]) {
                case 1: // LabelMode.WRAP
                    vAlign = 0;
                    // The offset is the spare height beyond the preferred size: a height of 100
                    // with a preferred height of 40 gives 30 for CENTER and 60 for BOTTOM.
                    if (label.getVerticalAlignment() != TOP) {
                        final Dimension size = getPreferredSize(component);
                        switch (label.getVerticalAlignment()) {
                            case SwingConstants.TOP:
                                vAlign = 0;
                                break;
                            case SwingConstants.CENTER:
                                vAlign = (component.getHeight() - size.height) / 2;
                                break;
                            case SwingConstants.BOTTOM:
                                vAlign = component.getHeight() - size.height;
                                break;
                            default:
                                vAlign = 0;
                                break;
                        }
                    }
                    String text = owner.getText();
                    int width = component.getWidth();

                    final Color enabledText = label.getForeground();
                    final Color shadow = label.getBackground();
                    // Draws the wrapped lines directly; no icon is painted in this mode.
                    measureText(label, g2, text, width, vAlign, enabledText);
                    break;
                default:
                    final int hAlign = label.getHorizontalAlignment();
                    final int vAlign1 = label.getVerticalAlignment();

                    Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
                    final String text1 = label.getText();
                    if ((icon == null) && (text1 == null)) {
                        return;
                    }

                    FontMetrics fm = label.getFontMetrics(g2.getFont());
                    final int compWidth = component.getWidth();
                    final int compHeight = component.getHeight();

                    Insets insets = label.getInsets(null);
                    String text2 = label.getText();
                    Icon icon1 = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
                    Rectangle paintViewR = new Rectangle();
                    paintViewR.x = insets.left;
                    paintViewR.y = insets.top;
                    paintViewR.width = compWidth - (insets.left + insets.right);
                    paintViewR.height = compHeight - (insets.top + insets.bottom);
                    // layoutCL writes into these rectangles, so they start from zero on each
                    // paint.
                    owner.iconBounds.height = 0;
                    owner.iconBounds.width = 0;
                    owner.iconBounds.y = 0;
                    owner.iconBounds.x = 0;
                    owner.textBounds.height = 0;
                    owner.textBounds.width = 0;
                    owner.textBounds.y = 0;
                    owner.textBounds.x = 0;
                    String clippedText;
                    clippedText = layoutCL(label, fm, text2, icon1, paintViewR, owner.iconBounds, owner.textBounds);
                    // The rotation is applied after layout, so the icon and the text are both
                    // drawn in the rotated space.
                    if (owner.rotation != 0) {
                        // rotate graphics
                        g2.rotate(Math.PI * owner.rotation / 180.0, owner.textBounds.getCenterX(), owner.textBounds.getCenterY());
                    }

                    if (icon != null) {
                        icon.paintIcon(component, g2, owner.iconBounds.x, owner.iconBounds.y);
                    }

                    if (text1 != null) {
                        // An HTML label keeps its rendered View in the "html" client property,
                        // which paints itself into the text bounds without any effect layers.
                        View v = (View) component.getClientProperty("html");
                        if (v != null) {
                            v.paint(g2, owner.textBounds);
                        } else {
                            int textX = owner.textBounds.x;
                            // drawString takes a baseline, so the ascent is added to the top of
                            // the text box.
                            int textY = owner.textBounds.y + fm.getAscent();

                            // Both branches end in drawStyledText with the foreground and
                            // background colors, so disabled text is drawn the same way as enabled
                            // text.
                            if (label.isEnabled()) {
                                paintEnabledText(label, g2, clippedText, textX, textY);
                            } else {
                                paintDisabledText(label, g2, clippedText, textX, textY);
                            }
                        }
                    }
                    break;
            }
            g2.dispose();
        }

        @Override
        public Dimension getMinimumSize(JComponent jComponent) {
            switch (SwitchMaps.modeOrdinals[owner.mode - 1]) {
                case 1: // LabelMode.WRAP
                    final EnhancedJLabel label = (EnhancedJLabel) jComponent;
                    // Width is the widest wrapped line at the desired width, but the height is a
                    // single font line.
                    final Dimension size = measureText(label, null, owner.getText(), label.getMaxSize().width, 0, null);
                    return new Dimension(size.width, owner.getFontMetrics(owner.getFont()).getHeight());
                default:
                    return getPreferredSize(jComponent);
            }
        }

        @Override
        public Dimension getPreferredSize(JComponent jComponent) {
            switch (SwitchMaps.modeOrdinals[owner.mode - 1]) {
                case 1: // LabelMode.WRAP
                    final EnhancedJLabel label = (EnhancedJLabel) jComponent;
                    // Height is the full stack of wrapped lines at the desired width.
                    final Dimension size = measureText(label, null, owner.getText(), label.getMaxSize().width, 0, null);
                    return new Dimension(size.width, size.height);

                default:
                    if (owner.rotation != 0) {
                        Dimension preferredSize = super.getPreferredSize(jComponent);
                        AffineTransform at = new AffineTransform();
                        // rotate dimension
                        at.rotate(Math.PI * owner.rotation / 180.0, preferredSize.getWidth() / 2.0, preferredSize.getHeight() / 2.0);

                        Shape rotatedShape = at.createTransformedShape(new Rectangle(preferredSize));

                        Dimension rotatedSize = rotatedShape.getBounds().getSize();
                        final Insets insets = owner.getInsets();
                        return new Dimension(rotatedSize.width + insets.left + insets.right, rotatedSize.height + insets.top + insets.bottom);
                    }
                    return super.getPreferredSize(jComponent);
            }
        }

        @Override
        protected void paintEnabledText(JLabel l,
                                        Graphics g,
                                        String s,
                                        int textX,
                                        int textY) {
            drawStyledText(g, s, textX, textY, l.getForeground(), l.getBackground());
        }

        @Override
        protected void paintDisabledText(JLabel l,
                                         Graphics g,
                                         String s,
                                         int textX,
                                         int textY) {
            drawStyledText(g, s, textX, textY, l.getForeground(), l.getBackground());
        }

        @Override
        protected String layoutCL(
                JLabel label,
                FontMetrics fontMetrics,
                String text,
                Icon icon,
                Rectangle viewR,
                Rectangle iconR,
                Rectangle textR) {
            switch (SwitchMaps.modeOrdinals[owner.mode - 1]) {
                case 2: // LabelMode.TRUNCATE
                    // super.layoutCL returns the text, or a prefix ending in "..." when it does
                    // not fit. Returning null leaves only the icon: with maxChars 4, "Hel..."
                    // keeps 3 characters before the dots, and 3 < 4, so nothing is drawn. A
                    // clipped result of three characters or fewer is always hidden.
                    String clippedText = super.layoutCL(label, fontMetrics, text, icon, viewR, iconR, textR);
                    // hide the text when too few characters remain beside the "..."
                    if (text != null && !text.equals(clippedText) && (clippedText == null || clippedText.length() <= 3
                            || owner.maxChars != null && clippedText.length() - 3 < owner.maxChars.intValue())) {
                        return null;
                    }
                    return clippedText;
                case 3: // LabelMode.CLIP
                    // The clipped string only decides visibility, and its length here includes the
                    // dots. When the text is kept, the full text is returned instead of the
                    // ellipsis form.
                    final String clippedText1 = super.layoutCL(label, fontMetrics, text, icon, viewR, iconR, textR);
                    if (text != null && !text.equals(clippedText1) && clippedText1 != null && owner.maxChars != null && clippedText1.length() < owner.maxChars.intValue()) {
                        return null;
                    }
                    break;
            }
            // WRAP and any unmapped mode return the text unchanged without calling super, so iconR
            // and textR keep their current values.
            return text;
        }

        private void drawStyledText(Graphics g, String text, int textX, int textY, Color foreground, Color shadow) {
            // The color is set before the effect layer, which saves and restores it, so the main
            // text is drawn in the foreground color.
            g.setColor(foreground);
            // Effects are drawn only when the background is non-null, and inside this branch the
            // background is always the chosen effect color.
            if (shadow != null) {
                // Effect layers draw at the origin, so this translation places them on the text
                // baseline; translating back restores the coordinates for the main drawString.
                g.translate(textX, textY);

                // SHADOW offsets its layer by (1,1) and VERTICAL_SHADOW by (0,1); GLOW and OUTLINE
                // draw centered through drawEffect, and unmapped values draw no layer.
                switch (SwitchMaps.effectOrdinals[effect - 1]) {
                    case 1: // LabelEffect.SHADOW
                        drawEffectLayer((Graphics2D) g, text, stripAlpha(shadow != null ? shadow : foreground.brighter()), 1, 1);
                        break;
                    case 2: // LabelEffect.GLOW
                        drawEffect((Graphics2D) g, text, shadow != null ? shadow : foreground.brighter());
                        break;
                    case 3: // LabelEffect.OUTLINE
                        drawEffect((Graphics2D) g, text, shadow != null ? shadow : foreground.brighter());
                        break;
                    case 4: // LabelEffect.VERTICAL_SHADOW
                        drawEffectLayer((Graphics2D) g, text, stripAlpha(shadow != null ? shadow : foreground.brighter()), 0, 1);
                        break;
                    default:
                        break;
                }
                g.translate(-textX, -textY);
            }
            // Drawn after the effect so the text sits on top of it.
            if (text != null) {
                g.drawString(text, textX, textY);
            }
        }

        /**
         * Breaks the text into lines no wider than maxWidth minus the horizontal insets and draws
         * each line from topY when g2 is non-null; with a null g2 it only measures. Width is the
         * insets plus the widest line, and height is the bottom of the last line plus the bottom
         * inset. For example, insets of 2 and a maxWidth of 100 allow lines up to 96 wide, and two
         * lines of ascent 10, descent 3 and leading 1 from topY 0 give a height of 2 + 28 + 2 =
         * 32.
         */
        private Dimension measureText(JLabel label, Graphics2D g2, String text, int maxWidth, int topY, Color styledText) {
            final Insets insets = owner.getInsets();
            final int textWidth = maxWidth - (insets.left + insets.right);
            float maxW = insets.left + insets.right;
            float leftX = insets.left;
            float y = topY + insets.top;

            // Null text, empty text or no room for text returns just the insets.
            if (textWidth > 0 && text != null && text.length() > 0) {
                if (g2 != null) {
                    g2.setFont(owner.getFont());
                    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                }
                final AttributedString aString = new AttributedString(text);
                aString.addAttribute(TextAttribute.FONT, owner.getFont());
                // styledText is null when only measuring.
                aString.addAttribute(TextAttribute.FOREGROUND, styledText);
                final AttributedCharacterIterator aci = aString.getIterator();
                // While painting, measuring with the graphics context keeps the line breaks
                // matching what is drawn.
                final LineBreakMeasurer lineBreakMeasurer = new LineBreakMeasurer(aci, g2 != null ? g2.getFontRenderContext() : owner.fontContext);
                float tmpW;
                float maxRowWidth = 0;
                try {
                    while (lineBreakMeasurer.getPosition() < aci.getEndIndex()) {
                        // Each call takes as many characters as fit in textWidth and advances the
                        // position, until the end of the text is reached.
                        TextLayout textLayout = lineBreakMeasurer.nextLayout(textWidth);
                        if (g2 != null) {
                            switch (label.getHorizontalAlignment()) {
                                case SwingConstants.LEFT:
                                case SwingConstants.LEADING:
                                    textLayout.draw(g2, leftX, y + textLayout.getAscent());
                                    break;
                                case SwingConstants.RIGHT:
                                case SwingConstants.TRAILING:
                                    // A right-aligned line ends at the right inset of the
                                    // component's current width.
                                    textLayout.draw(g2, owner.getWidth() - insets.right - textLayout.getVisibleAdvance(), y + textLayout.getAscent());
                                    break;
                                case SwingConstants.CENTER:
                                    // Centers the line within the insets: left 2, width 100, right
                                    // 2 and advance 40 give (2 + 98 - 40) / 2 = 30.
                                    textLayout.draw(g2, ((float) insets.left + (owner.getWidth() - insets.right) - textLayout.getVisibleAdvance()) / 2f, y + textLayout.getAscent());
                                    break;
                                default:
                                    textLayout.draw(g2, leftX, y + textLayout.getAscent());
                                    break;
                            }
                        }

                        // Advances by a full line height whether or not anything was drawn, so
                        // measuring and painting give the same height.
                        y += textLayout.getDescent() + textLayout.getLeading() + textLayout.getAscent();

                        tmpW = textLayout.getVisibleAdvance();
                        maxRowWidth = Math.max(maxRowWidth, tmpW);
                    }
                } catch (ArrayIndexOutOfBoundsException ex) {
                    // An out-of-range index during layout is printed and ends the loop; lines laid
                    // out before it still count toward the size.
                    ex.printStackTrace();
                }
                maxW += maxRowWidth;
            }
            return new Dimension((int) Math.ceil(maxW), (int) Math.ceil(y) + insets.bottom);
        }
    }

    /**
     * Draws the layer for the current effect in the given color, shifted by the offset, then
     * restores the translation, composite, color and text antialiasing. effectRadius is the font
     * height / 32 in integer division, so a height of 16 gives 0 and a height of 64 gives 2.
     */
    private void drawEffectLayer(
            Graphics2D g,
            String text,
            Color color,
            double xOffset,
            double yOffset) {
        if (text != null) {
            final Object oldValue = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            final Composite oldComposite = g.getComposite();
            final Color oldColor = g.getColor();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(color);
            g.translate(xOffset, yOffset);
            int effectRadius = g.getFontMetrics().getHeight() / 32;
            switch (SwitchMaps.effectOrdinals[effect - 1]) {
                case 1: // LabelEffect.SHADOW
                    // Draws copies at (i, j) for i and j from 0 to radius, each faded to 0.5 *
                    // alpha / (i² + j²), with the (0,0) copy at full alpha; radius 1 gives alpha
                    // at (0,0), alpha/2 at (1,0) and (0,1), and alpha/4 at (1,1).
                    for (int i = 0; i < effectRadius + 1; i++) {
                        for (int j = 0; j < effectRadius + 1; j++) {
                            final double theta = i * i + j * j;
                            float alpha2 = alpha;
                            if (theta > 0) {
                                alpha2 = (float) (0.5d * (1 / theta) * alpha);
                            }
                            if (alpha2 > 1) {
                                alpha2 = 1;
                            }
                            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha2));
                            g.drawString(text, i, j);
                        }
                    }
                    break;
                case 2: // LabelEffect.GLOW
                    // Draws a square of copies from -(radius+1) to radius+1 around the text,
                    // skipping the center, each faded to alpha / (i² + j²); radius 0 gives alpha
                    // at the four neighbours and alpha/2 at the four diagonals.
                    for (int i = -(effectRadius + 1); i <= effectRadius + 1; i++) {
                        for (int j = -(effectRadius + 1); j <= effectRadius + 1; j++) {
                            final double theta = i * i + j * j;
                            if (theta > 0) {
                                float alpha2 = (float) ((1 / theta) * alpha);
                                if (alpha2 > 1) {
                                    alpha2 = 1;
                                }
                                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha2));
                                g.drawString(text, i, j);
                            }
                        }
                    }
                    break;
                case 3: // LabelEffect.OUTLINE
                    final Object oldAntialiasing = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                    final FontRenderContext frc = g.getFontRenderContext();
                    // The outline comes from the label's own font rather than the graphics font,
                    // and is stroked with width radius + 2 at the effect opacity.
                    GlyphVector glyphVector = getFont().createGlyphVector(frc, text);

                    g.setStroke(new BasicStroke(effectRadius + 2));
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
                    g.draw(glyphVector.getOutline());

                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasing);
                    break;
                case 4: // LabelEffect.VERTICAL_SHADOW
                    // Same as SHADOW but only straight down, with copies at (0, i).
                    for (int i = 0; i < effectRadius + 1; i++) {
                        final double theta = i * i;
                        float alpha2 = alpha;
                        if (theta > 0) {
                            alpha2 = (float) (0.5d * (1 / theta) * alpha);
                        }
                        if (alpha2 > 1) {
                            alpha2 = 1;
                        }
                        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha2));
                        g.drawString(text, 0, i);
                    }
                    break;
                default:
                    break;
            }

            g.translate(-xOffset, -yOffset);
            g.setComposite(oldComposite);
            g.setColor(oldColor);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldValue);
        }
    }

    private void drawEffect(Graphics2D g, String text, Color color) {
        // translation is left to drawStyledText
        drawEffectLayer(g, text, stripAlpha(color), 0, 0);
    }

    /**
     * A color whose alpha is not 100 is rebuilt from its RGB value alone, which makes it fully
     * opaque; a color with alpha exactly 100 is kept, and null gives null.
     */
    private static Color stripAlpha(Color color) {
        if (color == null) {
            return null;
        }
        if (color.getAlpha() != 100) {
            return new Color(color.getRGB());
        } else {
            return color;
        }
    }
}
