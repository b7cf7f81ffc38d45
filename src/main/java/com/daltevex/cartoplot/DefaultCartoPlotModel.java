/*
 * Builds a map plot model over a data frame. Each row key is passed to the current georeferencing
 * service, and the geometry it returns gives the row's position. The bounds of all those
 * geometries, padded and clamped, become the ranges of the X and Y axis models. Selection,
 * probing, filtering and coloring are delegated to the Visual. A listener on the service
 * recomputes the bounds and calls firedScatterPlotChanged on each reported change, and swapping
 * services moves that listener to the new service.
 */
package com.daltevex.cartoplot;

import com.daltevex.cartoplot.axis.AbstractAxisModel;
import com.daltevex.cartoplot.axis.AxisModel;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.cartoplot.georeferencing.GeoReferencingServiceListener;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.filter.Filter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperties;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelection;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;
import com.daltevex.visual.VisualObjects;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

/**
 * Default implementation of map plot
 *
 */
public class DefaultCartoPlotModel<Color, R, C> extends AbstractCartoPlotModel<Color, R, C> implements VisualObjects<R> {
  private DataFrame<R, C, ?> dataFrame;
  private MutableProperties properties = new SimpleProperties();
  private final MutableProperty<Boolean> fillSelected = properties.createProperty("fillSelected", true);
  private final Visual<Color, R, C> visual;
  private AxisModel xAxisModel;
  private AxisModel yAxisModel;
  /**
   * Current axis ranges shared with the two axis models. They start at the default extent, are
   * replaced by updateMinMax whenever the service is set or changes, and the axis setters also
   * write them directly.
   */
  private double minX = -180.0;
  private double minY = -85.0511;
  private double maxX = 180.0;
  private double maxY = 85.0511;
  private GeoReferencingService geoReferencingService;

  /**
   * Bounds are recomputed before firedScatterPlotChanged, so the change is fired with the new
   * ranges already in place. The listener is kept in a field so the same instance can be detached
   * from a replaced service.
   */
  private GeoReferencingServiceListener geoReferencingServiceListener = new GeoReferencingServiceListener() {
    @Override
    public void geoReferencingServiceChanged() {
      updateMinMax();
      firedScatterPlotChanged();
    }
  };

  /**
   * Builds a default Visual whose visual objects and color mapping both read the same data frame,
   * then defers to the main constructor.
   */
  public <Value> DefaultCartoPlotModel(DataFrame<R, C, Value> dataFrame,
                                       ColorMapFactory colorMapFactory,
                                       final GeoReferencingService geoReferencingService) {
    this(dataFrame,
             new SimpleVisual<Color, R, C>(
                 new SimpleVisualObjects<R>(dataFrame),
                 new SimpleColorMapping<Color, R, C>(colorMapFactory, dataFrame)),
        geoReferencingService);
  }

  public <Value> DefaultCartoPlotModel(final DataFrame<R, C, Value> dataFrame,
                                       Visual<Color, R, C> visual,
                                       final GeoReferencingService geoReferencingService) {
    this.dataFrame = dataFrame;
    this.visual = visual;

    // Must come after the data frame is assigned, because setting the service runs updateMinMax,
    // which walks every row of the frame.
    setGeoReferencingService(geoReferencingService);

    this.xAxisModel = new MapAxisModel() {
      @Override
      public String getName() {
        return "X";
      }

      @Override
      public double getValue(int row) {
        // The X position is the centroid of the row's geometry. For a point this is the point
        // itself.
        return DefaultCartoPlotModel.this.geoReferencingService.getGeometry(getObject(row)).getCentroid().getX();
      }

      @Override
      public double getMinimum() {
        return DefaultCartoPlotModel.this.minX;
      }

      @Override
      public double getMaximum() {
        return DefaultCartoPlotModel.this.maxX;
      }

      @Override
      public void setMinimum(double min) {
        DefaultCartoPlotModel.this.minX = min;
      }

      @Override
      public void setMaximum(double max) {
        DefaultCartoPlotModel.this.maxX = max;
      }
    };

    this.yAxisModel = new MapAxisModel() {
      @Override
      public String getName() {
        return "Y";
      }

      @Override
      public double getValue(int row) {
        return DefaultCartoPlotModel.this.geoReferencingService.getGeometry(getObject(row)).getCentroid().getY();
      }

      @Override
      public double getMinimum() {
        return DefaultCartoPlotModel.this.minY;
      }

      @Override
      public double getMaximum() {
        return DefaultCartoPlotModel.this.maxY;
      }

      @Override
      public void setMinimum(double min) {
        DefaultCartoPlotModel.this.minY = min;
      }

      @Override
      public void setMaximum(double max) {
        DefaultCartoPlotModel.this.maxY = max;
      }
    };

  }

  @Override
  public MutableProperty<Boolean> getFillSelected() {
    return fillSelected;
  }

  @Override
  public GeoReferencingService getGeoReferencingService() {
    return geoReferencingService;
  }

  @Override
  public void setGeoReferencingService(final GeoReferencingService geoReferencingService) {
    // A call with the current service does nothing, so the listener is never attached twice to one
    // service. Otherwise the bounds are recomputed from the new service before the listener is
    // attached and the change is fired.
    if (this.geoReferencingService != geoReferencingService) {
      if (this.geoReferencingService != null) {
        this.geoReferencingService.removeGeoReferencingServiceListener(this.geoReferencingServiceListener);
      }
      this.geoReferencingService = geoReferencingService;
      updateMinMax();

      geoReferencingService.addGeoReferencingServiceListener(geoReferencingServiceListener);
      firedScatterPlotChanged();
    }
  }

  @Override
  public int getObjectCount() {
    // With no data frame there are no objects, so updateMinMax falls back to the default extent.
    return dataFrame != null ? dataFrame.getRowCount() : 0;
  }

  @Override
  public Visual<Color, R, C> getVisual() {
    return visual;
  }

  @Override
  public MutableSingleSelection<R> getProbing() {
    return visual.getProbing();
  }

  @Override
  public MutableSelection<R> getSelection() {
    return visual.getSelection();
  }

  @Override
  public Filter<R> getFilter() {
    return visual.getFilter();
  }

  @Override
  public MutableColorMapping<Color, R, ?> getColorMapping() {
    return visual.getColorMapping();
  }

  @Override
  public MutableColoring<Color, R> getColoring() {
    return visual.getColoring();
  }

  @Override
  public R getObject(final int index) {
    return dataFrame.getRowKey(index);
  }

  @Override
  public DataFrame getDataFrame() {
    return dataFrame;
  }

  @Override
  public AxisModel getXAxisModel() {
    return xAxisModel;
  }

  @Override
  public AxisModel getYAxisModel() {
    return yAxisModel;
  }

  @Override
  public boolean isPointGeometry() {
    // isPointGeometry is only asked of a service that reports itself valid.
    return getGeoReferencingService().isValid() && getGeoReferencingService().isPointGeometry();
  }

  @Override
  public Geometry getGeometry(R row) {
    return geoReferencingService.getGeometry(row);
  }

  /**
   * Folds the envelope of every non-null geometry into one bounding box, pads each side and clamps
   * the result to the default extent.
   */
  private void updateMinMax() {
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;
    for (int i = 0; i < getObjectCount(); i++) {
      Geometry geometry = geoReferencingService.getGeometry(getObject(i));
      if (geometry != null) {
        final Envelope envelope = geometry.getEnvelopeInternal();
        minX = Math.min(minX, envelope.getMinX());
        maxX = Math.max(maxX, envelope.getMaxX());
        minY = Math.min(minY, envelope.getMinY());
        maxY = Math.max(maxY, envelope.getMaxY());
      }
    }
    // Any non-null geometry lowers all four sentinels at once, so checking minX and minY is enough
    // to tell whether any row was located. If none was, for example with an empty frame, the full
    // default extent is used.
    if (minX != Double.MAX_VALUE && minY != Double.MAX_VALUE) {
      // Each side is padded by 5% of its span. Envelopes spanning x 10 to 30 give a margin of 1.0
      // and a range of 9 to 31. A span of -179 to 179 pads to -196.9 to 196.9, which is then
      // clamped to -180 to 180.
      final double marginX = (maxX - minX) * 0.05;
      final double marginY = (maxY - minY) * 0.05;
      minX = Math.max(-180.0, minX - marginX);
      maxX = Math.min(180.0, maxX + marginX);
      minY = Math.max(-85.0511, minY - marginY);
      maxY = Math.min(85.0511, maxY + marginY);
    } else {
      minX = -180.0;
      maxX = 180.0;
      minY = -85.0511;
      maxY = 85.0511;
    }

    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;
  }

  /**
   * Common base of both axis models. A row is available only when the service returns a geometry
   * for it, and the row count is read from the data frame on every call.
   */
  private abstract class MapAxisModel extends AbstractAxisModel<R> {
    @Override
    public boolean isAvailable(int row) {
      return geoReferencingService.getGeometry(getObject(row)) != null;
    }

    @Override
    public int getRowCount() {
      return dataFrame.getRowCount();
    }

    @Override
    public SingleSelection<R> getProbing() {
      return null;
    }

    @Override
    public int getColumn() {
      return 0;
    }
  }

}
