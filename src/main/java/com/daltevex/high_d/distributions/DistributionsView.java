/*
 * Defines an interactive distributions view that is bound to a model and answers hit tests for
 * distributions, bins and rows. Its display settings (orientation, color theme, filtered-row
 * display, timing, rendering, antialiasing and interaction mode) are held as properties that can
 * be swapped in through setters. The view also exposes its own bin probing, a rubber band, a
 * license model setter and mouse listener registration.
 */
package com.daltevex.high_d.distributions;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPInteractiveComponent;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.license.LicenseModel;
import com.daltevex.molap.subset.DistributionDimension;
import com.daltevex.molap.subset.SingleBinningDimension;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.selection.MutableSingleSelection;

import java.util.AbstractMap;
import java.util.List;

/**
 * Interface for a distributions view.
 */
public interface DistributionsView<Component, Color, Row, Column, Value, Bin> extends CPInteractiveComponent<Component> {

    /**
     * Distribution currently shown for the given axis.
     */
    DistributionDimension<Row, Value, Bin> getDistributionDimension(final AxisModel<Row, Column> axisModel);

    DistributionDimension<Row, Value, Bin> getClosestDistribution(final int x, final int y);

    /**
     * Nearest bin to the given pixel position.
     */
    Bin getClosestBin(int x, int y);

    /**
     * Bins lying inside the given clip rectangle.
     */
    List<Bin> getBins(Rectangle2D clip);

    Row getClosestRow(int x, int y);

    /**
     * Whether interaction currently selects rather than only probes.
     */
    boolean isSelectionMode();

    void setSelectionMode(boolean selectMode);

    void setLicenseModel(LicenseModel licenseModel);

    void setModel(DistributionsModel<Color, Row, Column, Value, Bin> distributionsModel);

    DistributionsModel getModel();

    /**
     * Probes a single bin, stored as a pair of its binning dimension and the bin, rather than a
     * row.
     */
    MutableSingleSelection<AbstractMap.SimpleImmutableEntry<SingleBinningDimension<Row, Bin>, Bin>> getProbing();

    Property<Orientation> getOrientation();

    MutableProperty<ColorTheme<Color>> getColorTheme();

    /**
     * Replaces the color theme property, letting several views share one theme property.
     */
    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

    public Property<Boolean> getShowFiltered();

    void setShowTiming(MutableProperty<Boolean> timing);

    MutableProperty<Boolean> getShowTiming();

    /**
     * Replaces the property that controls whether filtered rows are drawn.
     */
    void setShowFiltered(MutableProperty<Boolean> showFiltered);

    Property<CPCanvas.Rendering> getRendering();

    void setRendering(MutableProperty<CPCanvas.Rendering> rendering);

    MutableProperty<Boolean> getAntialiasing();

    void setAntialiasing(MutableProperty<Boolean> antialiasing);

    void setInteractionMode(MutableProperty<InteractionMode> interactionMode);

    MutableProperty<InteractionMode> getInteractionMode();

    /**
     * Returns this view's rubber band.
     *
     * @return RubberBand
     */
    RubberBand getRubberBand();

    /**
     * Names each settable display property of the view.
     */
    public static enum PropertyType {
        Orientation, ShowFiltered, Antialiasing, ColorTheme, Rendering, ShowTiming, InteractionMode
    }

    /**
     * Direction in which the distributions are laid out.
     */
    public static enum Orientation {Horizontal, Vertical}

    /**
     * Registers a listener for mouse events on the view's canvas.
     */
    void addMouseListener(CPCanvas.MouseListener listener);

    void removeMouseListener(CPCanvas.MouseListener listener);

    void addMouseMotionListener(CPCanvas.MouseMotionListener listener);

    void removeMouseMotionListener(CPCanvas.MouseMotionListener listener);
}
