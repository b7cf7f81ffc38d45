package com.daltevex.labeling;

import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.Properties;
import com.daltevex.common.properties.SimpleProperties;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;

/**
 * An enhanced label with support for properties and other features.
 * @param <Color>           the color class type
 * @param <Font>            the font class type
 */
public class EnhancedLabel<Color, Font> {

    /**
     * Specifies how the text of the label is rendered.
     */
    public enum Rendering {
        Truncate, Clip, WordWrap
    }

    public enum Effect {
        Plain, Shadow, Glow, Outline, Emphasize
    }

    public static final int CENTER = 0;
    public static final int TOP = 1;
    public static final int LEFT = 2;
    public static final int BOTTOM = 3;
    public static final int RIGHT = 4;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int LEADING = 10;
    public static final int TRAILING = 11;
    public static final int NEXT = 12;

    private boolean opaque;

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public boolean isOpaque() {
        return opaque;
    }

    /**
     * List of properties of the label element.
     */
    private MutableProperties<String> properties = new SimpleProperties();

    /**
     * The preferred rendering mode.
     */
    private Rendering rendering = Rendering.Clip;

    /**
     * If true, the label is rendered justified.
     */
    private Boolean justified = Boolean.FALSE;

    /**
     * The rendering effect.
     */
    private Effect effect = Effect.Plain;

    private Float effectOpacity = 0.43137255f;

    /**
     * The minimum number of characters to display, or null if not set.
     */
    private Integer minimumCharactersToDisplay = null;

    /**
     * Rotation angle of this label.
     */
    private Double angle = 0.0;

    /**
     * Desired width of this label.
     */
    private Integer desiredWidth = Integer.MAX_VALUE;

    /**
     * Desired height of this label.
     */
    private Integer desiredHeight = Integer.MAX_VALUE;

    /**
     * The string rendered by the label.
     */
    private String text = null;

    /**
     * True if the labels text is written in HTML or false for plain text (default).
     */
    private Boolean html = Boolean.FALSE;

    /**
     * The label's font.
     */
    private CPFont<Font> font = null;

    /**
     * Vertical alignment.
     */
    private Integer verticalAlignment = CENTER;

    /**
     * Horizontal alignment.
     */
    private Integer horizontalAlignment = LEADING;

    /**
     * The content width, or null if the width is not known.
     */
    private Integer width = null;

    /**
     * The content height, or null if the height is not known.
     */
    private Integer height = null;

    /**
     * The top inset.
     */
    private Integer insetTop = 0;

    /**
     * The left inset.
     */
    private Integer insetLeft = 0;

    /**
     * The bottom inset.
     */
    private Integer insetBottom = 0;

    /**
     * The right inset.
     */
    private Integer insetRight = 0;

    /**
     * The background color, or null if not set.
     */
    private CPColor<Color> background = null;

    /**
     * The foreground color, or null if not set.
     */
    private CPColor<Color> foreground = null;

    /**
     * The enabled flag of the label.
     */
    private Boolean enabled = Boolean.TRUE;

    /**
     * The name of the label element.
     */
    private String name = null;

    /**
     * Creates an empty EnhancedLabel.
     */
    public EnhancedLabel() {
        // The field starts at CENTER, but every constructor resets it, so new labels are
        // top-aligned.
        setVerticalAlignment(TOP);
    }

    /**
     * Creates a label instance with the specified text.
     *
     * @param text The text to be displayed by the label.
     */
    public EnhancedLabel(String text) {
        // This delegates so that the top alignment is set before the text.
        this();
        setText(text);
    }

    /**
     * Sets the name of the label element.
     *
     * @param name  the label name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name of the label element.
     *
     * @return the label name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the (mutable) set of named properties of the label element.
     *
     * @return the label properties
     */
    public Properties<String> getProperties() {
        return properties;
    }

    /**
     * Returns the displayed text.
     *
     * @return  the text currently being displayed
     */
    public String getText() {
        return text;
    }

    /**
     * Specifies the text of the label.  The string can be in the HTML format.
     *
     * @param text The label, or null for no text
    */
    public void setText(String text) {
        this.text = text;
    }

    public boolean isHTML() {
        // Auto-unboxing throws a NullPointerException if the field ever holds null. The same
        // applies to the other boxed fields returned as primitives.
        return html;
    }

    public void setHTML(boolean html) {
        this.html = html;
    }

    public CPFont<Font> getFont() {
        return font;
    }

    public void setFont(CPFont<Font> font) {
        // This is only checked when assertions are on. Without them a null font is stored as is.
        assert font != null;
        this.font = font;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public int getHeight() {
        // The content height has no setter here and starts as null, so this throws until the field
        // is assigned.
        Integer value = height;
        if (value != null) {
            return value;
        } else {
            throw new NullPointerException();
        }
    }

    public int getWidth() {
        // Like the height, this throws a NullPointerException while the content width is still
        // unknown.
        Integer value = width;
        if (value != null) {
            return value;
        } else {
            throw new NullPointerException();
        }
    }

    public CPColor<Color> getBackground() {
        return background;
    }

    public void setBackground(CPColor<Color> background) {
        this.background = background;
    }

    public CPColor<Color> getForeground() {
        return foreground;
    }

    public void setForeground(CPColor<Color> foreground) {
        this.foreground = foreground;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Integer getInsetTop() {
        return insetTop;
    }

    public Integer getInsetLeft() {
        return insetLeft;
    }

    public Integer getInsetBottom() {
        return insetBottom;
    }

    public Integer getInsetRight() {
        return insetRight;
    }

    public void setInsetTop(Integer value) {
        insetTop = value;
    }

    public void setInsetLeft(Integer value) {
        insetLeft = value;
    }

    public void setInsetBottom(Integer value) {
        insetBottom = value;
    }

    public void setInsetRight(Integer value) {
        insetRight = value;
    }

    public void setInsets(int top, int left, int bottom, int right) {
        insetTop = top;
        insetLeft = left;
        insetBottom = bottom;
        insetRight = right;
    }

    public Effect getEffect() {
        return effect;
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    public float getEffectOpacity() {
        // The default opacity is set in the field initializer. Values are stored without range
        // checks.
        return effectOpacity;
    }

    public void setEffectOpacity(float effectOpacity) {
        this.effectOpacity = effectOpacity;
    }

    public Rendering getRendering() {
        return rendering;
    }

    public void setRendering(Rendering rendering) {
        this.rendering = rendering;
    }

    public Integer getMinimumCharactersToDisplay() {
        return minimumCharactersToDisplay;
    }

    public void setMinimumCharactersToDisplay(Integer minimumCharactersToDisplay) {
        this.minimumCharactersToDisplay = minimumCharactersToDisplay;
    }

    public boolean isJustified() {
        return justified;
    }

    public void setJustified(boolean justified) {
        this.justified = justified;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public Integer getDesiredWidth() {
        return desiredWidth;
    }

    public void setDesiredWidth(Integer desiredSize) {
        this.desiredWidth = desiredSize;
    }

    public Integer getDesiredHeight() {
        return desiredHeight;
    }

    public void setDesiredHeight(Integer desiredSize) {
        this.desiredHeight = desiredSize;
    }
    /**
     * This chooses how the label color is changed so that it stays readable against the
     * background. Every mode returns the foreground unchanged when contrast is already high
     * enough.
     */
    public enum ContrastEnhancement {
        /**
         * No contrast enhancements.
         */
        Off() {
            @Override
            public final <Color> CPColor<Color> adjustLabelColor(CPColor<Color> foregroundColor, CPColor<Color> backgroundColor) {
                return foregroundColor;
            }
        },

        /**
         * Contrast enhancement by adjusting the brightness of the labels' color.
         */
        Brightness() {
            @Override
            public final <Color> CPColor<Color> adjustLabelColor(CPColor<Color> foregroundColor, CPColor<Color> backgroundColor) {
                // Colors that differ by more than 0.5 are left as they are. Only low-contrast
                // pairs get adjusted, and this threshold is shared by all three adjusting modes.
                float contrast = foregroundColor.diff(backgroundColor);
                if (contrast <= 0.5f) {
                    double b = foregroundColor.brightness();
                    // Raise or lower the brightness by the shortfall from 0.5, clamped to [0, 1].
                    // For example, a contrast of 0.2 and a brightness of 0.9 give 1.0 one way and
                    // 0.6 the other.
                    CPColor<Color> alternative1 = foregroundColor.replaceBrightness(Math.min(1d, b + (0.5f - contrast)));
                    CPColor<Color> alternative2 = foregroundColor.replaceBrightness(Math.max(0d, b - (0.5f - contrast)));

                    float backgroundLum = backgroundColor.luminance();
                    float alternativeLum1Diff = Math.abs(alternative1.luminance() - backgroundLum);
                    float alternativeLum2Diff = Math.abs(alternative2.luminance() - backgroundLum);

                    // Of the brighter and darker candidates, the one whose luminance is further
                    // from the background wins. On a tie the darker one is returned.
                    return alternativeLum1Diff > alternativeLum2Diff ? alternative1 : alternative2;
                } else {
                    return foregroundColor;
                }
            }
        },

        /**
         * Contrast enhancement by alternating between black and white labels.
         */
        BlackWhite() {
            @Override
            public final <Color> CPColor<Color> adjustLabelColor(CPColor<Color> foregroundColor, CPColor<Color> backgroundColor) {

                float contrast = foregroundColor.diff(backgroundColor);
                if (contrast <= 0.5f) {
                    double lightness = backgroundColor.lum();
                    // The cut-off of 186 compares against the value from lum(), not the one from
                    // luminance() used by the other modes. A background at or above it gets black
                    // text, and anything below it gets white.
                    if (lightness >= 186) {
                        return foregroundColor.getFactory().getBlack();
                    } else {
                        return foregroundColor.getFactory().getWhite();
                    }
                } else {
                    return foregroundColor;
                }
            }

            @Override
            public final String toString() {
                // The display name contains an ampersand, so it differs from the constant name
                // returned by name().
                return "Black&White";
            }
        },

        /**
         * Contrast enhancement through inversion of the color-space (RGB).
         */
        Complement() {
            @Override
            public final <Color> CPColor<Color> adjustLabelColor(CPColor<Color> foregroundColor, CPColor<Color> backgroundColor) {
                float contrast = foregroundColor.diff(backgroundColor);
                if (contrast <= 0.5f) {
                    int alpha = foregroundColor.getAlpha();
                    int red = foregroundColor.getRed();
                    int green = foregroundColor.getGreen();
                    int blue = foregroundColor.getBlue();

                    // Each channel is inverted within 8 bits while alpha is kept. For example, red
                    // 200 becomes 55, because ~200 masked with 0xff is 55.
                    CPColor<Color> complementColor = foregroundColor.getFactory().createRGBAColor((~red) & 0x000000ff, (~green) & 0x000000ff, (~blue) & 0x000000ff, alpha);

                    float backgroundLum = backgroundColor.luminance();
                    float originalLumDiff = Math.abs(foregroundColor.luminance() - backgroundLum);
                    float complementLumDiff = Math.abs(complementColor.luminance() - backgroundLum);

                    // The original color is kept if it already differs more in luminance from the
                    // background than its complement does. On a tie the complement is used.
                    return originalLumDiff > complementLumDiff ? foregroundColor : complementColor;
                } else {
                    return foregroundColor;
                }
            }
        };


        /**
         * Every constant must implement this. The foreground color is always dereferenced except
         * in Off, so it must not be null for the other modes.
         */
        public abstract <Color> CPColor<Color> adjustLabelColor(CPColor<Color> foregroundColor, CPColor<Color> backgroundColor);

    }
}
