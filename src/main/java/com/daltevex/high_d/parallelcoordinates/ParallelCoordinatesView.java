/*
 * Declares the interactive view that draws a parallel coordinates model. Most display options are
 * exposed as replaceable mutable properties, each named by a PropertyType constant. The view also
 * answers hit tests, header sizes, axis positions and layout queries. Drag and header listeners
 * receive axis events, and the view declares the same start, stop, drag and header methods itself,
 * so one object can both receive these calls and hand them on to registered listeners.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPInteractiveComponent;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.AxisView;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.AxisGroupView;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.parallelcoordinates.layout.ParallelCoordinatesLayout;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.license.LicenseModel;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.rubberband.RubberBand;

import java.util.Collection;

/**
 * Parallel coordinates view.
 */
public interface ParallelCoordinatesView<Component, Color, Row, Column> extends CPInteractiveComponent<Component> {
    
    /**
     * One constant per display option: each one except ShowTiming matches a MutableProperty getter
     * below, while ShowTiming matches the plain isShowTiming and setShowTiming pair.
     */
    enum PropertyType {

        ShowTiming,

        ShowFiltered,

        Antialiasing,

        Geometry,

        AxisLine,

        Alignment,

        ShowVisible,

        ColoredTransparency,

        Tooltip,

        Rendering,

        ProbeFiltered,

        ColorTheme,

        ShowProbedValues,

        ColumnSize,

        AllowScrolling
    }

    MutableProperty<Integer> getColumnSize();

    Component getNativeComponent();

    /**
     * Finds the single nearest row to a pixel, while getRows collects every row inside a
     * rectangle.
     */
    Row getClosestRow(int x, int y);
    Collection<Row> getRows(Rectangle2D rectangle2D);

    RubberBand getRubberBand();

    boolean isSelectionMode();
    void setSelectionMode(boolean selectionMode);

    int getWidth();
    int getHeight();

    MutableProperty<Alignment> getAlignment();

    MutableProperty<Boolean> getShowVisible();

    MutableProperty<Float> getColoredTransparency();

    MutableProperty<Boolean> getProbeFiltered();

    MutableProperty<Boolean> getAllowScrolling();

    boolean isShowTiming();
    void setShowTiming(boolean showTiming);

    AxisGroupView getAxisGroupView(AxisGroupModel axisGroupModel);
    AxisView getAxisView(AxisModel axisModel);

    void setLicenseModel(LicenseModel licenseModel);

    void setModel(ParallelCoordinatesModel parallelCoordinatesModel);
    ParallelCoordinatesModel<Color, Row, Column> getModel();

    /**
     * Listener form of the view's startDragging, stopDragging and dragAxisTo methods, registered
     * through addDragListener and dropped through removeDragListener.
     */
    interface DragListener {

        void startDragging(AxisView axisView);

        void stopDragging(AxisView axisView);

        void dragAxisTo(AxisView axisView, int newIndex);
    }

    /**
     * Listener form of headerSelected; buttonIndex tells which header button of the axis view was
     * used.
     */
    interface HeaderListener {

        void headerSelected(AxisView axisView, int buttonIndex);
    }

    void addMouseListener(CPCanvas.MouseListener listener);

    void removeMouseListener(CPCanvas.MouseListener listener);

    void addMouseMotionListener(CPCanvas.MouseMotionListener listener);

    void removeMouseMotionListener(CPCanvas.MouseMotionListener listener);

    void addDragListener(DragListener dragListener);

    void removeDragListener(DragListener dragListener);

    void addHeaderListener(HeaderListener headerListener);

    void removeHeaderListener(HeaderListener headerListener);

    void startDragging(AxisView axisView);

    void stopDragging(AxisView axisView);

    void dragAxisTo(AxisView axisView, int newIndex);

    void headerSelected(AxisView axisView, int buttonIndex);

    MutableProperty<ColorTheme<Color>> getColorTheme();

    void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

    void waitUntilReady();

    /**
     * Separate maximum header heights for group headers and single-axis headers.
     */
    int getHeaderAxisGroupMaximumHeight();
    int getHeaderAxisMaximumHeight();

    ParallelCoordinatesLayout getParallelCoordinatesLayout();

    /**
     * Takes the group as well as the axis, so the x position is resolved for the axis within that
     * group.
     */
    int getAxisX(AxisGroupModel axisGroupModel, AxisModel axisModel);

    MutableProperty<Boolean> getShowFiltered();
    void setShowFiltered(MutableProperty<Boolean> showFiltered);

    MutableProperty<CPCanvas.Rendering> getRendering();
    void setRendering(MutableProperty<CPCanvas.Rendering> rendering);

    MutableProperty<Boolean> getAntialiasing();
    void setAntialiasing(MutableProperty<Boolean> antialiasing);

    MutableProperty<Boolean> getAxisLine();

    MutableProperty<Geometry> getGeometry();
    void setGeometry(MutableProperty<Geometry> geometry);

    MutableProperty<Boolean> getTooltip();
    void setTooltip(MutableProperty<Boolean> tooltip);

    MutableProperty<Boolean> getShowProbedValues();

    void setAllowScrolling(MutableProperty<Boolean> allowScrolling);
}
