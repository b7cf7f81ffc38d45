/*
 * Resolves a value to a colour in a fixed order: null gives the null colour, then an assigned
 * colour applies, then a number takes the palette position derived from the interval, and any
 * other value takes a qualitative colour by order of first appearance. All but the null case then
 * pass through the brightness and saturation shift. Every setter, property and interval change
 * reaches listeners through notifyColorMapChanged, which calls strong listeners first and then
 * still-reachable weak ones. The palette holds the map's listener only weakly, so the
 * paletteListener field keeps that subscription alive.
 */
package com.daltevex.colormap;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.interval.ClosedInterval;
import com.daltevex.interval.MutableInterval;
import com.daltevex.palette.FixedPalette;
import com.daltevex.palette.InterpolatedPalette;
import com.daltevex.palette.Palette;
import com.daltevex.palette.PaletteListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A colour map: values with an assigned colour take it; numbers take the palette colour at their
 * place in the interval (cut into steps, possibly inverted, outside it, or outside the thresholds
 * of a custom palette, the overflow and underflow colours when set); other values take the colours
 * of the qualitative palette in the order they are first met. Brightness and saturation then shift
 * every colour. A change of the palette is a change of the map.
 *
 * @param <Color> the platform's colour type
 */
public class DefaultColorMap<Color> implements MutableColorMap<Color> {

    /**
     * Turns computed and qualitative colours into the platform's colour type.
     */
    private final CPColorFactory<Color> colorFactory;

    private final FixedPalette qualitativePalette;

    /**
     * Fixed at construction and true only when a palette was given; setPalette never changes it,
     * so a map created without a palette keeps colouring numbers qualitatively.
     */
    private final boolean numeric;

    private Palette<Color> palette;

    /**
     * Starts as 0 to 1; getNumberColor maps its start to palette position 0 and its end to
     * position 1.
     */
    private final ClosedInterval interval = new ClosedInterval(0, 1);

    /**
     * 0 or 1 means a smooth palette; above 1, the position is snapped to that many evenly spaced
     * steps.
     */
    private int colorCount;

    private boolean inverted;

    private final SimpleProperty<Integer> brightness = new SimpleProperty<Integer>(0);
    private final SimpleProperty<Integer> saturation = new SimpleProperty<Integer>(0);
    private final SimpleProperty<CPColor<Color>> nullColor;
    private final SimpleProperty<CPColor<Color>> overColor;
    private final SimpleProperty<CPColor<Color>> underColor;
    /**
     * While a flag is false, its over or under colour is kept but not used, and out-of-range
     * numbers are clamped to the palette ends instead.
     */
    private final SimpleProperty<Boolean> overColorSet = new SimpleProperty<Boolean>(false);
    private final SimpleProperty<Boolean> underColorSet = new SimpleProperty<Boolean>(false);

    /**
     * Insertion order makes getAssignedValues list values in the order they were first assigned.
     */
    private final Map<Object, CPColor<Color>> assigned = new LinkedHashMap<Object, CPColor<Color>>();

    /**
     * Values coloured qualitatively, in the order getColor first met them; a value's index here
     * picks its colour, so the colour stays stable across calls.
     */
    private final List<Object> met = new ArrayList<Object>();

    /**
     * Held here, as the palette (a named one is shared) holds it only weakly.
     */
    private final PaletteListener paletteListener = e -> notifyColorMapChanged();

    /**
     * Copy-on-write lists let a listener add or remove listeners during notification without
     * disturbing the loop; a listener added then is not called until the next change.
     */
    private final List<ColorMapListener> listeners = new CopyOnWriteArrayList<ColorMapListener>();
    private final List<WeakReference<ColorMapListener>> weakListeners = new CopyOnWriteArrayList<WeakReference<ColorMapListener>>();

    /**
     * @param palette            the palette numbers take their colours from, or null for a map of
     *                           assigned colours only
     * @param qualitativePalette the colours given in turn to values without an assigned colour
     */
    @SuppressWarnings("unchecked")
    public DefaultColorMap(CPColorFactory<Color> colorFactory, Palette<Color> palette, FixedPalette qualitativePalette) {
        this.colorFactory = colorFactory;
        this.palette = palette;
        // Subscribed weakly; the paletteListener field keeps the lambda reachable for as long as
        // this map is.
        if (palette != null) {
            palette.addWeakPaletteListener(paletteListener);
        }
        this.numeric = palette != null;
        this.qualitativePalette = qualitativePalette;
        // The over and under colours get defaults but stay unused until their set flags become
        // true.
        this.nullColor = new SimpleProperty<CPColor<Color>>(colorFactory.createRGBColor(192, 192, 192));
        this.overColor = new SimpleProperty<CPColor<Color>>(colorFactory.createRGBColor(255, 0, 255));
        this.underColor = new SimpleProperty<CPColor<Color>>(colorFactory.createRGBColor(0, 255, 255));
        // A change made through the exposed MutableProperty objects notifies listeners just as a
        // setter does.
        for (SimpleProperty<?> p : new SimpleProperty<?>[]{brightness, saturation, nullColor, overColor, underColor, overColorSet, underColorSet}) {
            p.addPropertyListener(e -> notifyColorMapChanged());
        }
        interval.addIntervalListener(e -> notifyColorMapChanged());
    }

    public CPColor<Color> getColor(Object value) {
        // A null value returns the null colour directly, without going through adjust.
        if (value == null) {
            return nullColor.getValue();
        }
        // Assignments are looked up by equals and hashCode, so Integer 1 and Double 1.0 are
        // different keys.
        CPColor<Color> color = assigned.get(value);
        if (color == null) {
            if (numeric && palette != null && value instanceof Number) {
                color = getNumberColor(((Number) value).doubleValue());
            } else {
                color = getQualitativeColor(value);
            }
        }
        return adjust(color);
    }

    private CPColor<Color> getNumberColor(double v) {
        if (Double.isNaN(v)) {
            return nullColor.getValue();
        }
        double extent = interval.getEnd() - interval.getStart();
        // Relative position in the interval: with start 10 and end 20, v = 15 gives 0.5 and v = 25
        // gives 1.5. An interval of zero extent puts every value at 0, avoiding a division by
        // zero.
        double f = extent == 0 ? 0 : (v - interval.getStart()) / extent;
        // The palette spans the interval; a custom palette spans its first to its last threshold
        double low = 0;
        double high = 1;
        // Copies the entries into a TreeSet and takes the first and last in their natural order as
        // the bounds; an empty entry list keeps 0 and 1.
        if (palette instanceof InterpolatedPalette && !((InterpolatedPalette<Color>) palette).getEntries().isEmpty()) {
            TreeSet<InterpolatedPalette.Entry<Color>> entries = new TreeSet<InterpolatedPalette.Entry<Color>>(((InterpolatedPalette<Color>) palette).getEntries());
            low = entries.first().getFraction();
            high = entries.last().getFraction();
        }
        // Out-of-range values take the under or over colour only when that colour is set;
        // otherwise they fall through and are clamped below.
        if (f < low && underColorSet.getValue()) {
            return underColor.getValue();
        } else if (f > high && overColorSet.getValue()) {
            return overColor.getValue();
        }
        // Clamping ignores low and high: with thresholds at 0.2 and 0.8 and no under colour, f =
        // 0.1 still reaches the palette as 0.1.
        f = Math.max(0, Math.min(1, f));
        if (colorCount > 1) {
            // Snaps to colorCount levels spread over 0 to 1: with colorCount 4, f = 0.6 gives
            // floor(2.4) = 2 and so 2/3, while f = 1 gives floor(4) = 4, capped at 3, and so 1.
            f = Math.min(colorCount - 1, Math.floor(f * colorCount)) / (colorCount - 1);
        }
        // Inverting after snapping mirrors the steps, so the first step takes the palette's last
        // colour.
        if (inverted) {
            f = 1 - f;
        }
        return palette.getColor(f);
    }

    @SuppressWarnings("unchecked")
    private CPColor<Color> getQualitativeColor(Object value) {
        // A new value is appended at the end, so its index and colour stay the same on later
        // calls.
        int i = met.indexOf(value);
        if (i < 0) {
            met.add(value);
            i = met.size() - 1;
        }
        // Cycles through the qualitative palette: with 8 colours, the ninth distinct value gets
        // colour 0 again. The palette needs at least one colour, as a count of 0 makes the modulo
        // throw.
        CPColor<?> c = qualitativePalette.getColor(i % qualitativePalette.getColorCount());
        // Copies the components, alpha included, into a colour of the platform's type.
        return colorFactory.createRGBAColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
    }

    /**
     * Shifts the HSB saturation and brightness by their percentages.
     */
    private CPColor<Color> adjust(CPColor<Color> color) {
        int b = brightness.getValue();
        int s = saturation.getValue();
        // Skips the HSB round trip when there is no shift, so colours come back unchanged.
        if (color == null || (b == 0 && s == 0)) {
            return color;
        }
        float[] hsb = java.awt.Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        // Percentages are added as fractions and clamped to 0 to 1: brightness 20 on an HSB
        // brightness of 0.9 gives 1.1, which is kept at 1.
        float sat = Math.max(0f, Math.min(1f, hsb[1] + s / 100f));
        float bri = Math.max(0f, Math.min(1f, hsb[2] + b / 100f));
        int rgb = java.awt.Color.HSBtoRGB(hsb[0], sat, bri);
        // HSBtoRGB packs the colour into an int, so the channels are unpacked by shifting; the
        // original alpha is kept because HSB has none.
        return colorFactory.createRGBAColor((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, color.getAlpha());
    }

    public Palette<Color> getPalette() {
        return palette;
    }

    public void setPalette(Palette<Color> palette) {
        if (this.palette != null) {
            this.palette.removePaletteListener(paletteListener);
        }
        this.palette = palette;
        if (palette != null) {
            palette.addWeakPaletteListener(paletteListener);
        }
        // Notifies even when the same palette is set again.
        notifyColorMapChanged();
    }

    public MutableInterval getInterval() {
        return interval;
    }

    public int getColorCount() {
        return colorCount;
    }

    public void setColorCount(int colorCount) {
        // Any value up to 1, negatives included, leaves the palette smooth in getNumberColor.
        this.colorCount = colorCount;
        notifyColorMapChanged();
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
        notifyColorMapChanged();
    }

    public int getBrightness() {
        return brightness.getValue();
    }

    public void setBrightness(int brightness) {
        this.brightness.setValue(brightness);
    }

    public int getSaturation() {
        return saturation.getValue();
    }

    public void setSaturation(int saturation) {
        this.saturation.setValue(saturation);
    }

    public CPColor<Color> getOverflowColor() {
        return overColor.getValue();
    }

    public boolean isOverflowColorSet() {
        return overColorSet.getValue();
    }

    public void setOverColor(CPColor<Color> color) {
        // A null colour keeps the previous over colour but clears the flag, so getOverflowColor
        // still returns it. A non-null colour is stored before the flag is set, and each step
        // fires its own change event.
        if (color != null) {
            overColor.setValue(color);
        }
        overColorSet.setValue(color != null);
    }

    public CPColor<Color> getUnderflowColor() {
        return underColor.getValue();
    }

    public boolean isUnderflowColorSet() {
        return underColorSet.getValue();
    }

    public void setUnderColor(CPColor<Color> color) {
        // Same rules as setOverColor, for values below the interval.
        if (color != null) {
            underColor.setValue(color);
        }
        underColorSet.setValue(color != null);
    }

    public CPColor<Color> getNullColor() {
        return nullColor.getValue();
    }

    public void setNullColor(CPColor<Color> color) {
        nullColor.setValue(color);
    }

    public Collection<Object> getAssignedValues() {
        // Returns a copy, so changing it does not touch the map.
        return new ArrayList<Object>(assigned.keySet());
    }

    public void setColor(Object value, CPColor<Color> color) {
        // Removing an assignment makes the value fall back to palette or qualitative colouring.
        if (color == null) {
            assigned.remove(value);
        } else {
            assigned.put(value, color);
        }
        notifyColorMapChanged();
    }

    public void clearAssignedColor() {
        assigned.clear();
        notifyColorMapChanged();
    }

    public MutableProperty<CPColor<Color>> nullColorProperty() {
        return nullColor;
    }

    public MutableProperty<CPColor<Color>> overColorProperty() {
        return overColor;
    }

    public MutableProperty<CPColor<Color>> underColorProperty() {
        return underColor;
    }

    public MutableProperty<Boolean> overColorSetProperty() {
        return overColorSet;
    }

    public MutableProperty<Boolean> underColorSetProperty() {
        return underColorSet;
    }

    public MutableProperty<Integer> brightnessProperty() {
        return brightness;
    }

    public MutableProperty<Integer> saturationProperty() {
        return saturation;
    }

    public void addColorMapListener(ColorMapListener listener) {
        listeners.add(listener);
    }

    public void addWeakColorMapListener(ColorMapListener listener) {
        weakListeners.add(new WeakReference<ColorMapListener>(listener));
    }

    public void removeColorMapListener(ColorMapListener listener) {
        listeners.remove(listener);
        // Also drops weak references whose listener has been collected.
        weakListeners.removeIf(ref -> ref.get() == listener || ref.get() == null);
    }

    protected void notifyColorMapChanged() {
        // One event object is shared by all listeners, and strong listeners hear it before weak
        // ones.
        ColorMapEvent event = new ColorMapEvent();
        for (ColorMapListener listener : listeners) {
            listener.colorMapChanged(event);
        }
        for (WeakReference<ColorMapListener> ref : weakListeners) {
            ColorMapListener listener = ref.get();
            // Skips collected listeners; their dead references stay in the list until
            // removeColorMapListener prunes them.
            if (listener != null) {
                listener.colorMapChanged(event);
            }
        }
    }
}
