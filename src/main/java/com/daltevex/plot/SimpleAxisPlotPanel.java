/*
 * Builds the concrete panel tree behind AxisPlotPanel and lays it out with a custom manager. This
 * panel overlays one inner panel, which holds the top strip, the right strip and a snapshot panel.
 * The snapshot panel holds the left strip, the bottom strip and the main area, and it has no
 * layout manager. CustomLayoutManager places all six boxes on each layout pass, using the strip
 * sizes that valideAxis and the guides supply.
 */
package com.daltevex.plot;

import com.daltevex.plot.guide.Guide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.OverlayLayout;

public class SimpleAxisPlotPanel extends AxisPlotPanel {

  private JPanel panel = new JPanel();

  private JPanel snapshotPanel;


  private JPanel mainContainer;

  private JPanel rightYAxisContainer;

  private JPanel bottomTimeAxisContainer;

  private JPanel leftYAxisContainer;

  private JPanel topTimeAxisContainer;

  public SimpleAxisPlotPanel() {
    // CustomLayoutManager is an inner class, so it reads this panel's containers and axis sizes
    // directly.
    panel.setLayout(new CustomLayoutManager(this));

    topTimeAxisContainer = new JPanel();
    topTimeAxisContainer.setLayout(new OverlayLayout(topTimeAxisContainer));
    // The strips start hidden; valideAxis, or setRightAxisVisible for the right strip, shows them.
    topTimeAxisContainer.setVisible(false);
    panel.add(topTimeAxisContainer);

    snapshotPanel = new JPanel();
    // With no layout manager, the snapshot panel's children keep exactly the bounds that
    // CustomLayoutManager gives them.
    snapshotPanel.setLayout(null);
    panel.add(snapshotPanel);

    mainContainer = new JPanel();
    mainContainer.setLayout(new GridBagLayout());
    snapshotPanel.add(mainContainer);

    leftYAxisContainer = new JPanel();
    leftYAxisContainer.setLayout(new GridBagLayout());
    leftYAxisContainer.setVisible(false);
    snapshotPanel.add(leftYAxisContainer);

    bottomTimeAxisContainer = new JPanel();
    bottomTimeAxisContainer.setLayout(new GridBagLayout());
    bottomTimeAxisContainer.setVisible(false);
    snapshotPanel.add(bottomTimeAxisContainer);

    rightYAxisContainer = new JPanel();
    rightYAxisContainer.setLayout(new GridBagLayout());
    rightYAxisContainer.setVisible(false);
    panel.add(rightYAxisContainer);

    // These OverlayLayouts replace the GridBagLayouts set above, so each container stacks its
    // children on top of one another.
    mainContainer.setLayout(new OverlayLayout(mainContainer));
    mainContainer.setInheritsPopupMenu(true);

    leftYAxisContainer.setLayout(new OverlayLayout(leftYAxisContainer));

    rightYAxisContainer.setLayout(new OverlayLayout(rightYAxisContainer));

    bottomTimeAxisContainer.setLayout(new OverlayLayout(bottomTimeAxisContainer));

    setLayout(new OverlayLayout(this));
    add(panel);
    validate();
  }

  public SimpleAxisPlotPanel(Guide xGuide, Guide yGuide) {
    // The guides are stored before they are added, so the valideAxis run by each add already sees
    // them and can show and size the bottom and left strips.
    this();
    this.xGuide = xGuide;
    this.yGuide = yGuide;
    addBottomTimeAxisComponent(xGuide);
    addLeftYAxisComponent(yGuide);
  }

  public JPanel getMainContainer() {
    return mainContainer;
  }

  public JPanel getRightYAxisContainer() {
    return rightYAxisContainer;
  }

  public JPanel getBottomTimeAxisContainer() {
    return bottomTimeAxisContainer;
  }

  public JPanel getLeftYAxisContainer() {
    return leftYAxisContainer;
  }

  public JPanel getTopTimeAxisContainer() {
    return topTimeAxisContainer;
  }

  public JPanel getPanel() {
    return panel;
  }

  public JPanel getSnapshotPanel() {
    return snapshotPanel;
  }

  private class CustomLayoutManager implements LayoutManager {
    SimpleAxisPlotPanel axisPlotPanel;

    private CustomLayoutManager(SimpleAxisPlotPanel axisPlotPanel) {
      this.axisPlotPanel = axisPlotPanel;
    }

    /**
     * Children are placed through the fields, not through registration, so adding and removing
     * need no bookkeeping.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * The left and bottom extents come from the guides' computed space, while the right and top
     * extents come from their containers' preferred sizes.
     */
    public Dimension preferredLayoutSize(Container parent) {
      int width = getMainContainer().getPreferredSize().width + getLeftAxisPreferredSize().width + getRightYAxisContainer().getPreferredSize().width;
      int height = getMainContainer().getPreferredSize().height + getTopTimeAxisContainer().getPreferredSize().height + getBottomAxisPreferredSize().height;
      return new Dimension(width, height);
    }

    public Dimension minimumLayoutSize(Container parent) {
      int width = getMainContainer().getMinimumSize().width + getLeftAxisPreferredSize().width + getRightYAxisContainer().getMinimumSize().width;
      int height = getMainContainer().getMinimumSize().height + getTopTimeAxisContainer().getMinimumSize().height + getBottomAxisPreferredSize().height;
      return new Dimension(width, height);
    }

    /**
     * x1 is the left width and y1 the top height, taken from the axis getters; x2 and y2 are the
     * right and bottom edges, taken from those containers' preferred sizes. Example: a 400x300
     * panel with a 50-wide left strip, a 20-high top strip, a 30-high bottom strip and no right
     * strip gives x1=50, x2=400, y1=20 and y2=270.
     */
    public void layoutContainer(Container parent) {
      Dimension d = parent.getSize();

      int x1 = getLeftAxisPreferredSize().width;
      int x2 = d.width - getRightYAxisContainer().getPreferredSize().width;
      int y1 = getTopAxisPreferredSize().height;
      int y2 = d.height - getBottomTimeAxisContainer().getPreferredSize().height;

      // The left axis, bottom axis and main container are positioned relative to the snapshot panel
      snapshotPanel.setBounds(0, y1, x2, d.height - y1);
      topTimeAxisContainer.setBounds(x1, 0, x2 - x1, y1);
      // The right strip starts at y1 and is y2 - y1 high, so it lines up with the main area.
      rightYAxisContainer.setBounds(x2, y1, d.width - x2, y2 - y1);
      // Bounds from here on are relative to the snapshot panel, so in the example the left strip
      // is (0,0,50,250).
      leftYAxisContainer.setBounds(0, 0, x1, y2 - y1);
      // The y value reduces to y2 - y1, because the snapshot panel already starts at y1. In the
      // example it is 250, and the 30-high strip ends at the snapshot's 280-pixel bottom.
      bottomTimeAxisContainer.setBounds(x1, d.height - y1 - (d.height - y2), x2 - x1, d.height - y2);
      mainContainer.setBounds(x1, 0, x2 - x1, y2 - y1);
    }
  }
}
