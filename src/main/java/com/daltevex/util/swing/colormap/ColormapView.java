/*
 * Swing component that shows a ColorMap, with painting delegated to a BasicColormapUI installed by
 * updateUI. setColorMap stores the map, data bounds and number format, and registers listeners so
 * changes to the map or its interval trigger a repaint. A popup menu switches the displayed range
 * between the data bounds and the map's interval. The same menu offers copy, export and print
 * actions aimed at this view or at the component given to setScreenShotComponent.
 */
package com.daltevex.util.swing.colormap;

import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.ColorMapEvent;
import com.daltevex.colormap.ColorMapListener;
import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.util.swing.print.CopyAction;
import com.daltevex.util.swing.print.ExportComponentAction;
import com.daltevex.util.swing.print.PrintComponentAction;

import java.awt.event.ActionEvent;
import java.text.Format;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

public class ColormapView extends JComponent {
  public static final String uiClassID = "ColormapUI";

  private enum Range {Data, Colormap}
  /**
   * Data is the default, so getMin and getMax prefer the bounds passed to setColorMap.
   */
  private Range range = Range.Data;

  private ColorMap colorMap;

  private Number min;
  private Number max;
  private Format format;

  /**
   * Kept in fields so the same listener instances can be removed from a map that is replaced.
   */
  private ColorMapListener listener = new ColorMapListener() {
    public void colorMapChanged(ColorMapEvent e) {
      repaint();
    }
  };

  private IntervalListener intervalListener = new IntervalListener() {
    public void intervalChanged(IntervalEvent e) {
      repaint();
    }
  };

  final CopyAction copyAction;
  ExportComponentAction exportComponentAction;
  final PrintComponentAction printComponentAction;

  public ColormapView(final boolean expertMode) {
    copyAction = new CopyAction("Copy Graphics", this);
    printComponentAction = new PrintComponentAction("Print...", this);

    // JComponent does not install a UI delegate by itself, so the constructor calls updateUI
    // explicitly.
    updateUI();
    JPopupMenu popupMenu = new JPopupMenu();
    JMenuItem rangeMenuItem = new JMenu("Range");
    JRadioButtonMenuItem dataRangeMenuItem = new JRadioButtonMenuItem(new AbstractAction("Data Range") {
      public void actionPerformed(ActionEvent e) {
        setRange(Range.Data);
      }
    });
    JRadioButtonMenuItem colormapRangeMenuItem = new JRadioButtonMenuItem(new AbstractAction("Colormap Range") {
      public void actionPerformed(ActionEvent e) {
        setRange(Range.Colormap);
      }
    });
    dataRangeMenuItem.setSelected(range == Range.Data);
    colormapRangeMenuItem.setSelected(range == Range.Colormap);
    rangeMenuItem.add(dataRangeMenuItem);
    rangeMenuItem.add(colormapRangeMenuItem);
    ButtonGroup group = new ButtonGroup();
    group.add(dataRangeMenuItem);
    group.add(colormapRangeMenuItem);
    popupMenu.add(rangeMenuItem);

    popupMenu.add(new JSeparator());

    popupMenu.add(copyAction);
    // If the export action's classes cannot be loaded, that menu item is left out and
    // exportComponentAction stays null, which setScreenShotComponent checks.
    try {
      exportComponentAction = new ExportComponentAction("Export Graphics...", this, expertMode);
      popupMenu.add(exportComponentAction);
    } catch (NoClassDefFoundError ignored) {

    }
    popupMenu.add(printComponentAction);
    setComponentPopupMenu(popupMenu);
  }

  public void setScreenShotComponent(JComponent screenShotComponent) {
    copyAction.setComponent(screenShotComponent);
    if (exportComponentAction != null) {
      exportComponentAction.setComponent(screenShotComponent);
    }
    printComponentAction.setComponent(screenShotComponent);
  }

  public void setUI(ColormapUI ui) {
    super.setUI(ui);
  }

  public void updateUI() {
    setUI(new BasicColormapUI());
  }

  public ColormapUI getUI() {
    return (ColormapUI)ui;
  }

  public String getUIClassID() {
    return uiClassID;
  }

  /**
   * Bounds and format are stored on every call, so the same map with new bounds shows them.
   */
  public void setColorMap(ColorMap colorMap, Number min, Number max, Format format) {
    this.min = min;
    this.max = max;
    this.format = format;
    // The identity check stops listeners being added twice when the same map comes back with new
    // bounds. Listeners are removed from an old map so it no longer repaints this view.
    if (this.colorMap != colorMap) {
      if (this.colorMap != null) {
        this.colorMap.removeColorMapListener(listener);
        this.colorMap.getInterval().removeIntervalListener(intervalListener);
      }
      this.colorMap = colorMap;
      if (this.colorMap != null) {
        this.colorMap.addColorMapListener(listener);
        this.colorMap.getInterval().addIntervalListener(intervalListener);
      }
    }
    repaint();
  }

  public ColorMap getColorMap() {
    return colorMap;
  }

  /**
   * In Data mode a null max falls through to the Colormap case and uses the map's interval end, so
   * a map must be set whenever that path runs.
   */
  protected double getMax() {
    switch (range) {
      case Data:
        if (max != null) {
          return max.doubleValue();
        }
      case Colormap:
        return colorMap.getInterval().getEnd();
      default:
        return 1.0;
    }
  }

  /**
   * Same fall-through as getMax, using the interval start.
   */
  protected double getMin() {
    switch (range) {
      case Data:
        if (min != null) {
          return min.doubleValue();
        }
      case Colormap:
        return colorMap.getInterval().getStart();
      default:
        return 0.0;
    }
  }

  /**
   * Returns the format from the last setColorMap call, which may be null.
   */
  public Format getFormat() {
    return format;
  }

  /**
   * Called by the popup's radio items; only the displayed range changes, and the stored bounds
   * stay as they are.
   */
  public void setRange(Range range) {
    this.range = range;
    repaint();
  }
}
