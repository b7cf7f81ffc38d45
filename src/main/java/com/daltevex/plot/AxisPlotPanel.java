/*
 * Lays out a plot as a main area framed by four axis strips, whose containers the subclasses
 * supply. Strip visibility and size follow four show flags and the x and y guides. Each show
 * setter, each strip add and each real change of bounds ends in valideAxis. valideAxis decides
 * which strips are visible, asks the guides how much room the bottom and left strips need, and
 * stores that as those containers' preferred sizes before validating. The right strip is shown or
 * hidden only by its own setter, and the top strip is sized by its container's own preferred size.
 */
package com.daltevex.plot;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.plot.guide.Guide;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.Format;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Component is a type parameter that shadows the AWT class of that name; getNativeComponent casts
 * this panel to it unchecked.
 */
public abstract class AxisPlotPanel<Component> extends JPanel implements CPComponent<Component> {

  /**
   * The x guide measures the bottom strip and the y guide the left strip; while a guide is null,
   * its strip stays hidden and reports a 0x0 size.
   */
  protected Guide xGuide;
  protected Guide yGuide;
  /**
   * By default only the bottom and left strips are requested, and they appear only once their
   * guides exist.
   */
  private boolean showRightYAxis = false;
  private boolean showBottomTimeAxis = true;
  private boolean showLeftYAxis = true;
  private boolean showTopTimeAxis = false;

  /**
   * Both guides are null here, so the bottom and left strips stay hidden even though their flags
   * are on.
   */
  public static AxisPlotPanel create() {
    return new SimpleAxisPlotPanel();
  }

  /**
   * xGuide goes into the bottom strip and yGuide into the left strip, and each add reruns
   * valideAxis.
   */
  public static AxisPlotPanel create(Guide xGuide, Guide yGuide) {
    return new SimpleAxisPlotPanel(xGuide, yGuide);
  }

  /**
   * The panel is itself the native component of the platform that created it.
   */
  @SuppressWarnings("unchecked")
  public Component getNativeComponent() {
    return (Component) this;
  }

  public abstract JPanel getMainContainer();

  public abstract JPanel getRightYAxisContainer();

  public abstract JPanel getBottomTimeAxisContainer();

  public abstract JPanel getLeftYAxisContainer();

  public abstract JPanel getTopTimeAxisContainer();

  /**
   * Only a real change of bounds relays out the axes; setting the same rectangle again does no
   * work at all.
   */
  public void setBounds(int x, int y, int width, int height) {
    Rectangle c = getBounds();
    if (x != c.x || y != c.y || width != c.width || height != c.height) {
      super.setBounds(x, y, width, height);
      valideAxis();
    }
  }

  /**
   * The top strip follows its flag alone, while the bottom and left strips also need their guide;
   * any hidden bottom or left strip gets a 0x0 preferred size so the layout gives it no room.
   */
  public void valideAxis() {
    boolean topAxisVisible = showTopTimeAxis;
    boolean bottomAxisVisible = showBottomTimeAxis && xGuide != null;
    boolean leftAxisVisible = showLeftYAxis && yGuide != null;

    setTopAxisVisible(topAxisVisible);
    setBottomAxisVisible(bottomAxisVisible);
    setLeftAxisVisible(leftAxisVisible);

    Dimension topAxisPreferredSize;
    Dimension bottomAxisPreferredSize;
    Dimension leftAxisPreferredSize;

    if (topAxisVisible) {
      topAxisPreferredSize = getTopAxisPreferredSize();
    }

    if (bottomAxisVisible) {
      bottomAxisPreferredSize = getBottomAxisPreferredSize();
    } else {
      bottomAxisPreferredSize = new Dimension(0, 0);
    }

    if (leftAxisVisible) {
      leftAxisPreferredSize = getLeftAxisPreferredSize();
    } else {
      leftAxisPreferredSize = new Dimension(0, 0);
    }

    // The layout reads the bottom container's preferred height to find where the main area ends,
    // so this must happen before validate.
    setBottomAxisSize(bottomAxisPreferredSize);
    setLeftAxisSize(leftAxisPreferredSize);
    validate();
  }

  /**
   * The right flag shows or hides the right strip here, not in valideAxis, so a strip shown with
   * setRightAxisVisible stays shown.
   */
  public void setShowRightYAxis(boolean showRightYAxis) {
    // Setting the current value returns early, so repeated calls do not relayout.
    if (this.showRightYAxis != showRightYAxis) {
      this.showRightYAxis = showRightYAxis;
      setRightAxisVisible(showRightYAxis);
      valideAxis();
    }
  }

  /**
   * Changes only the flag; valideAxis then hides or shows the bottom strip and resizes it.
   */
  public void setShowBottomTimeAxis(boolean showBottomTimeAxis) {
    if (this.showBottomTimeAxis != showBottomTimeAxis) {
      this.showBottomTimeAxis = showBottomTimeAxis;
      valideAxis();
    }
  }

  public void setShowLeftYAxis(boolean showLeftYAxis) {
    if (this.showLeftYAxis != showLeftYAxis) {
      this.showLeftYAxis = showLeftYAxis;
      valideAxis();
    }
  }

  public void setShowTopTimeAxis(boolean showTopTimeAxis) {
    if (this.showTopTimeAxis != showTopTimeAxis) {
      this.showTopTimeAxis = showTopTimeAxis;
      valideAxis();
    }
  }

  public void addComponent(JComponent component) {
    if (getMainContainer() != null) {
      getMainContainer().add(component);
    }
  }

  public void addBottomTimeAxisComponent(JComponent component) {
    if (getBottomTimeAxisContainer() != null) {
      getBottomTimeAxisContainer().add(component);
      valideAxis();
    }
  }

  public void addTopTimeAxisComponent(JComponent component) {
    if (getTopTimeAxisContainer() != null) {
      getTopTimeAxisContainer().add(component);
      valideAxis();
    }
  }

  public void addLeftYAxisComponent(JComponent component) {
    if (getLeftYAxisContainer() != null) {
      getLeftYAxisContainer().add(component);
      valideAxis();
    }
  }

  public void addRightYAxisComponent(JComponent component) {
    if (getRightYAxisContainer() != null) {
      getRightYAxisContainer().add(component);
      valideAxis();
    }
  }

  public abstract JPanel getPanel();

  public abstract JPanel getSnapshotPanel();

  /**
   * The height is whatever the components added to the top strip ask for, and it is 0 when the top
   * flag is off.
   */
  public Dimension getTopAxisPreferredSize() {
    if (showTopTimeAxis)
      return getTopTimeAxisContainer().getPreferredSize();
    return new Dimension(0, 0);
  }

  /**
   * The height is the x guide's computeSpace result for the whole panel bounds, truncated to int,
   * so a space of 23.7 gives 23. The width follows the main container's current width.
   */
  public Dimension getBottomAxisPreferredSize() {
    if (showBottomTimeAxis && (xGuide != null)) {
      Rectangle dataArea = getBounds();
      Graphics2D g2 = (Graphics2D) getGraphics();
      double space = xGuide.computeSpace(g2, dataArea);

      return new Dimension(getMainContainer().getBounds().width, (int) space);
    }

    return new Dimension(0, 0);
  }

  /**
   * Mirrors the bottom case: the width comes from the y guide's space, and the height from the
   * main container.
   */
  public Dimension getLeftAxisPreferredSize() {
    if (showLeftYAxis && (yGuide != null)) {
      Rectangle dataArea = getBounds();
      Graphics2D g2 = (Graphics2D) getGraphics();
      double space = yGuide.computeSpace(g2, dataArea);

      return new Dimension((int) space, getMainContainer().getBounds().height);
    }

    return new Dimension(0, 0);
  }


  /**
   * Each size setter validates and repaints straight away, so valideAxis triggers several layout
   * passes in a row.
   */
  public void setLeftAxisSize(Dimension d) {
    getLeftYAxisContainer().setPreferredSize(d);
    validate();
    repaint();
  }

  public void setTopAxisSize(Dimension d) {
    getTopTimeAxisContainer().setPreferredSize(d);
    validate();
    repaint();
  }

  public void setBottomAxisSize(Dimension d) {
    getBottomTimeAxisContainer().setPreferredSize(d);
    validate();
    repaint();
  }

  /**
   * Acts only when visibility really changes, revalidating the strip and this panel so the layout
   * reserves or frees its room.
   */
  public void setLeftAxisVisible(boolean visible) {
    if (getLeftYAxisContainer().isVisible() != visible) {
      getLeftYAxisContainer().setVisible(visible);
      getLeftYAxisContainer().revalidate();
      validate();
      repaint();
    }
  }

  public void setRightAxisVisible(boolean visible) {
    if (getRightYAxisContainer().isVisible() != visible) {
      getRightYAxisContainer().setVisible(visible);
      getRightYAxisContainer().revalidate();
      validate();
      repaint();
    }
  }

  public void setTopAxisVisible(boolean visible) {
    if (getTopTimeAxisContainer().isVisible() != visible) {
      getTopTimeAxisContainer().setVisible(visible);
      getTopTimeAxisContainer().revalidate();
      validate();
      repaint();
    }
  }

  public void setBottomAxisVisible(boolean visible) {
    if (getBottomTimeAxisContainer().isVisible() != visible) {
      getBottomTimeAxisContainer().setVisible(visible);
      getBottomTimeAxisContainer().revalidate();
      validate();
      repaint();
    }
  }

  /**
   * Delegates to the x guide, which must already be set because nothing here checks it.
   */
  public void setXFormat(Format format) {
    xGuide.setFormat(format);
  }

  public void setYFormat(Format format) {
    yGuide.setFormat(format);
  }
}
