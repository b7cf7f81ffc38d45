/*
 * Contract for a matrix view: it takes a model, a license model and shared display properties,
 * exposes selection-mode and timing toggles, and returns the platform-native component to embed.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.license.LicenseModel;
import com.daltevex.common.properties.MutableProperty;

public interface ParallelCoordinatesMatrixView<Component, Color> {

    /**
     * Returns Object because the interface carries no row type parameter.
     */
    Object getClosestRow(final int x, final int y);

    boolean isSelectionMode();
    void setSelectionMode(boolean selectionMode);

    boolean isShowTiming();
    void setShowTiming(final boolean showTiming);

    void setLicenseModel(final LicenseModel licenseModel);

    void setModel(final ParallelCoordinatesMatrixModel model);
    ParallelCoordinatesMatrixModel getModel();

    MutableProperty<ColorTheme<Color>> getColorTheme();

    void setColorTheme(MutableProperty<ColorTheme<Color>> colorThemeProperty);

    void setShowFiltered(MutableProperty<Boolean> showFilteredProperty);

    void setRendering(MutableProperty<CPCanvas.Rendering> rendering);

    void setAntialiasing(MutableProperty<Boolean> antialiasing);

    Component getNativeComponent();
}
