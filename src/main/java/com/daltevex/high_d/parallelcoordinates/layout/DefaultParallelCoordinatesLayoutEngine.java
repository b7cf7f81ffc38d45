/*
 * Computes screen rectangles for a parallel-coordinates view whose axes sit in a hierarchy of axis
 * groups. doLayout makes four passes over the view's group hierarchy. A vertical pass gives each
 * hierarchy level a horizontal band. A horizontal pass splits the view width among leaf groups and
 * widens each parent to cover its children. The other two passes bucket groups by level and take a
 * per-level union of bands. The returned layout keeps these maps and derives group, header, slider
 * and track rectangles on demand, reading alignment and header heights from the view at query
 * time.
 */
package com.daltevex.high_d.parallelcoordinates.layout;

import com.daltevex.hierarchy.Hierarchy;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.Rectangle2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultParallelCoordinatesLayoutEngine implements ParallelCoordinatesLayoutEngine {

   /**
    * Supplies the model, hierarchy, size, alignment and header heights, read both during doLayout
    * and later by the returned layout.
    */
   private final ParallelCoordinatesView<?, CPColor, ?, ?> view;

   public DefaultParallelCoordinatesLayoutEngine(ParallelCoordinatesView view) {
      this.view = view;
   }

   /**
    * The three arguments are only stored for the returned layout, where they set the slider width
    * and the gaps at each end of the track.
    */
   public ParallelCoordinatesLayout doLayout(final int axisPreferredWidth, final int axisBeforeTrackGap, final int axisAfterTrackGap) {
      final Map<AxisGroupModel, Rectangle2D> verticalLayout = doVerticalLayout();
      final Map<AxisGroupModel, Rectangle2D> horizontalLayout = doHorizontalLayout();
      final List<List<AxisGroupModel>> axisGroupsPerLevels = doAxisGroupsPerLevel();
      final Map<Integer, Rectangle2D> levelsLayout = doLevelsLayout(axisGroupsPerLevels, verticalLayout);

      // The anonymous layout holds the four maps as computed here, so a change in view size or
      // hierarchy needs a new doLayout call.
      return new ParallelCoordinatesLayout() {
         public int getAxisPreferredWidth() {
            return axisPreferredWidth;
         }

         public int getAxisBeforeTrackGap() {
            return axisBeforeTrackGap;
         }

         public int getAxisAfterTrackGap() {
            return axisAfterTrackGap;
         }

         public Rectangle2D getBounds(AxisGroupModel axisGroup) {
            // A group's vertical band spans the full view width and its horizontal span the full
            // view height, so the intersection is the cell where its level meets its column.
            return verticalLayout.get(axisGroup).createIntersection(horizontalLayout.get(axisGroup));
         }

         public Rectangle2D getBounds(AxisGroupModel axisGroup, AxisModel axisModel) {
            final Rectangle2D groupBounds = getBounds(axisGroup);

            // get position
            final double position = getPosition(axisGroup, axisModel);
            // Example: a group at x 100 with width 300 and position 0.5 puts the axis at x 250.
            final double x = groupBounds.getX() + groupBounds.getWidth() * position;

            // get width
            double width = 0;
            // Width is the spacing between neighbouring axes: with 4 visible axes in a 300-wide
            // group, Left, Center and Right give 75 and Fill gives 100.
            switch (view.getAlignment().getValue()) {
               case Left:
                  width = groupBounds.getWidth() / axisGroup.getVisibleAxisCount();
                  break;
               case Center:
                  width = groupBounds.getWidth() / axisGroup.getVisibleAxisCount();
                  break;
               case Fill:
                  // In Fill mode the axes sit at both ends, so n axes share n - 1 gaps; a single
                  // visible axis takes the whole group width.
                  width = groupBounds.getWidth() / Math.max(1, axisGroup.getVisibleAxisCount() - 1);
                  break;
               case Right:
                  width = groupBounds.getWidth() / axisGroup.getVisibleAxisCount();
                  break;
            }

            return new Rectangle2D.Double(x, groupBounds.getY(), width, groupBounds.getHeight());
         }

         public Rectangle2D getHeaderBounds(AxisGroupModel axisGroup) {
            final Rectangle2D bounds = getBounds(axisGroup);
            // The header has height only when the group has its own view and is not the hierarchy
            // root; otherwise it is empty and axis headers start at the group top.
            return new Rectangle2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(),
                  (view.getAxisGroupView(axisGroup) != null && !(view.getModel().getAxisHierarchy().getAxisGroupHierarchy().isRoot(axisGroup))) ? view.getHeaderAxisGroupMaximumHeight() : 0 );
         }

         public Rectangle2D getHeaderBounds(AxisGroupModel axisGroup, AxisModel axisModel) {
            final Rectangle2D axisGroupBounds = getHeaderBounds(axisGroup);
            final Rectangle2D axisBounds = getBounds(axisGroup, axisModel);
            // Axis headers sit directly below the group header; Left starts at the axis x, Center
            // is centred on it, and Right ends at it.
            switch (view.getAlignment().getValue()) {
               case Left:
                  return new Rectangle2D.Double(axisBounds.getX(),
                        axisGroupBounds.getMaxY(),
                        axisBounds.getWidth(),
                        view.getHeaderAxisMaximumHeight());
               case Center:
                  return new Rectangle2D.Double(axisBounds.getX() - axisBounds.getWidth() / 2,
                        axisGroupBounds.getMaxY(),
                        axisBounds.getWidth(),
                        view.getHeaderAxisMaximumHeight());
               case Fill:
                  double shift;
                  double width;
                  final double p = getPosition(axisGroup, axisModel);
                  // In Fill the end axes sit on the group edges, so each gets half a spacing
                  // inside the group: position 0 extends right, position 1 extends left, and inner
                  // axes get a full spacing centred on x.
                  if (p == 0) {
                     shift = 0;
                     width = axisBounds.getWidth() / 2;
                  } else if (p == 1) {
                     shift = axisBounds.getWidth() / 2;
                     width = axisBounds.getWidth() / 2;
                  } else {
                     shift = axisBounds.getWidth() / 2;
                     width = axisBounds.getWidth();
                  }
                  return new Rectangle2D.Double(axisBounds.getX() - shift,
                        axisGroupBounds.getMaxY(),
                        width,
                        view.getHeaderAxisMaximumHeight());
               case Right:
                  return new Rectangle2D.Double(axisBounds.getX() - axisBounds.getWidth(),
                        axisGroupBounds.getMaxY(),
                        axisBounds.getWidth(),
                        view.getHeaderAxisMaximumHeight());
            }
            // Reached only for an alignment value outside the four cases above.
            return null;
         }

         public Rectangle2D getSliderBounds(AxisGroupModel axisGroup, AxisModel axisModel) {
            final Rectangle2D headerBounds = getHeaderBounds(axisGroup, axisModel);
            final Rectangle2D axisBounds = getBounds(axisGroup, axisModel);
            // Each slider runs from the bottom of its axis header to the bottom of the axis bounds
            // and is axisPreferredWidth wide; alignment sets only its x.
            switch (view.getAlignment().getValue()) {
               case Left:
                  return new Rectangle2D.Double(axisBounds.getX(),
                        headerBounds.getMaxY(),
                        axisPreferredWidth,
                        axisBounds.getHeight() - (headerBounds.getMaxY() - axisBounds.getY()));
               case Center:
                  // The 2d divisor keeps the half unit for odd widths, e.g. 7 gives 3.5.
                  return new Rectangle2D.Double(axisBounds.getX() - (axisPreferredWidth / 2d),
                        headerBounds.getMaxY(),
                        axisPreferredWidth,
                        axisBounds.getHeight() - (headerBounds.getMaxY() - axisBounds.getY()));
               case Fill:
                  final int shift;
                  // Only the first axis of a group keeps its slider to the right; every other
                  // Fill axis is shifted left by the full preferred width.
                  if (getPosition(axisGroup, axisModel) == 0) {
                     shift = 0;
                  } else {
                     shift = axisPreferredWidth;
                  }
                  return new Rectangle2D.Double(axisBounds.getX() - shift,
                        headerBounds.getMaxY(),
                        axisPreferredWidth,
                        axisBounds.getHeight() - (headerBounds.getMaxY() - axisBounds.getY()));
               case Right:
                  return new Rectangle2D.Double(axisBounds.getX() - axisPreferredWidth,
                        headerBounds.getMaxY(),
                        axisPreferredWidth,
                        axisBounds.getHeight() - (headerBounds.getMaxY() - axisBounds.getY()));
            }
            return null;
         }

         public Rectangle2D getTrackBounds(AxisGroupModel axisGroup, AxisModel axisModel) {
            final Rectangle2D sliderBounds = getSliderBounds(axisGroup, axisModel);
            // Example: a slider at y 40 with height 200 and gaps 5 and 10 gives a track at y 45
            // with height 185.
            return new Rectangle2D.Double(sliderBounds.getX(), sliderBounds.getY() + axisBeforeTrackGap, sliderBounds.getWidth(), sliderBounds.getHeight() - axisBeforeTrackGap - axisAfterTrackGap);
         }

         public Rectangle2D getLevelBounds(int level) {
            // Null for a level index that has no entry in the levels map.
            return levelsLayout.get(level);
         }

         public int getLevelCount() {
            return axisGroupsPerLevels.size();
         }

         public Iterable<AxisGroupModel> getAxisGroups(int level) {
            return axisGroupsPerLevels.get(level);
         }
      };
   }


   /**
    * Splits the view width among the leaf groups in leavesIterator order, left to right, then
    * gives each parent the union of its children's spans.
    */
   private Map<AxisGroupModel, Rectangle2D> doHorizontalLayout() {

      final Map<AxisGroupModel, Rectangle2D> horizontalLayout = new HashMap<AxisGroupModel, Rectangle2D>();
      final ParallelCoordinatesModel model = view.getModel();
      final Hierarchy<AxisGroupModel> hierarchy = model.getAxisHierarchy().getAxisGroupHierarchy();

      int sumAxisCount = 0;
      int sumRelativeCount = 0;
      int sumFixedCount = 0;
      int sumFixed = 0;

      // First, compute the preferred width of fixed-size elements
      for (AxisGroupModel axisGroup : hierarchy.leavesIterator()) {
         sumAxisCount += axisGroup.getVisibleAxisCount();
         if (axisGroup.isCollapsed()) {
            // Collapsed leaves take a fixed 4 units per visible axis, whatever the view width.
            sumFixed += axisGroup.getVisibleAxisCount() * 4;
            sumFixedCount += axisGroup.getVisibleAxisCount();
         } else {
            sumRelativeCount += axisGroup.getVisibleAxisCount();
         }
      }

      double x = 0;
      double width;
      for (AxisGroupModel axisGroup : hierarchy.leavesIterator()) {
         if (axisGroup.isCollapsed()) {
            width = axisGroup.getVisibleAxisCount() * 4;
         } else {
            // Expanded leaves share the remaining width in proportion to their visible axes, and
            // the divisor equals sumRelativeCount. Example: width 1000 and a collapsed leaf with 2
            // axes takes 8, so expanded leaves with 3 and 2 axes take 992*3/5 = 595.2 and 396.8.
            width = (view.getWidth() - sumFixed) * axisGroup.getVisibleAxisCount() / (double)(sumAxisCount - sumFixedCount);
         }
         final Rectangle2D.Double value = new Rectangle2D.Double(x, 0, width, view.getHeight());
         horizontalLayout.put(axisGroup, value);
         x += width;
      }

      // Each visited group widens its parent; for spans to reach grandparents, a group must
      // already hold its own bounds when visited, so it has to come after its children.
      for (AxisGroupModel axisGroup : hierarchy.depthFirstIterator()) {
         final AxisGroupModel parent = hierarchy.getParent(axisGroup);
         if (parent != null) {
            final Rectangle2D groupBounds = horizontalLayout.get(axisGroup);
            if (!horizontalLayout.containsKey(parent)) {
               horizontalLayout.put(parent, groupBounds);
            } else {
               horizontalLayout.put(parent, horizontalLayout.get(parent).createUnion(groupBounds));
            }
         }
      }
      return horizontalLayout;
   }


   /*package*/ double getPosition(AxisGroupModel axisGroup, AxisModel axisModel) {
      // The location for the current alignment is used as a fraction of the group width: 0 is the
      // group's left edge and 1 its right edge.
      return view.getModel().getAxisLocations(axisGroup).getLocation(view.getAlignment().getValue(), axisModel);
   }

   /**
    * Gives each hierarchy level a horizontal band and assigns every group the full-width band of
    * its level.
    */
   private Map<AxisGroupModel, Rectangle2D> doVerticalLayout() {

      final Map<AxisGroupModel, Rectangle2D> verticalLayout = new HashMap<AxisGroupModel, Rectangle2D>();
      final ParallelCoordinatesModel model = view.getModel();
      final Hierarchy<AxisGroupModel> hierarchy = model.getAxisHierarchy().getAxisGroupHierarchy();
      final int depth = hierarchy.getDepth();
      // One slot per level, 0 through depth, so getLevel must stay within that range.
      final List<VerticalLayoutSize> layoutSizes = new ArrayList<VerticalLayoutSize>(depth + 1);
      for (int i = 0; i < depth + 1; i++) {
         layoutSizes.add(new VerticalLayoutSize());
      }

      for (AxisGroupModel axisGroup : hierarchy.breadthFirstIterator()) {
         final int level = getLevel(hierarchy, axisGroup);
         VerticalLayoutSize layoutSize = layoutSizes.get(level);
         // Any group with visible axes gives its level a share of the remaining height.
         layoutSize.relative = Math.max(layoutSize.relative, axisGroup.getVisibleAxisCount() == 0 ? 0 : 1);
         // A non-root group raises its level's fixed height to 18, while the root sets its level's
         // to 0.
         layoutSize.fixed = hierarchy.isRoot(axisGroup) ? 0 : Math.max(layoutSize.fixed, 18);
      }

      // Sum the fixed heights and relative weights of all levels
      int sumFixed = 0;
      double sumRelative = 0;
      for (VerticalLayoutSize layoutSize : layoutSizes) {
         sumFixed += layoutSize.fixed;
         sumRelative += layoutSize.relative;
      }

      // Example: height 600 and three levels with fixed 0, 18 and 18 leave 564; with weight 1
      // each, the levels get 188, 206 and 206, stacked from y 0.
      final double remainingHeigh = view.getHeight() - sumFixed;
      int y = 0;
      for (VerticalLayoutSize layoutSize : layoutSizes) {
         layoutSize.y = y;
         layoutSize.height = (layoutSize.fixed + remainingHeigh * layoutSize.relative / sumRelative);
         y += layoutSize.height;
      }

      for (AxisGroupModel axisGroup : hierarchy.breadthFirstIterator()) {
         final int level = getLevel(hierarchy, axisGroup);
         VerticalLayoutSize layoutSize = layoutSizes.get(level);
         verticalLayout.put(axisGroup, new Rectangle2D.Double(0, layoutSize.y, view.getWidth(), layoutSize.height));
      }

      return verticalLayout;
   }

   /*package*/ List<List<AxisGroupModel>> doAxisGroupsPerLevel() {
      // Buckets groups by level in breadth-first order; bucket i holds the groups at level i, and
      // the bucket count becomes getLevelCount.
      final ParallelCoordinatesModel model = view.getModel();
      final Hierarchy<AxisGroupModel> hierarchy = model.getAxisHierarchy().getAxisGroupHierarchy();
      final int depth = hierarchy.getDepth();
      final List<List<AxisGroupModel>> axisGroupsPerLevels = new ArrayList<List<AxisGroupModel>>(depth + 1);
      for (int i = 0; i < depth + 1; i++) {
         axisGroupsPerLevels.add(new ArrayList<AxisGroupModel>());
      }

      for (AxisGroupModel axisGroup : hierarchy.breadthFirstIterator()) {
         final int level = getLevel(hierarchy, axisGroup);
         List<AxisGroupModel> axisGroups = axisGroupsPerLevels.get(level);
         axisGroups.add(axisGroup);
      }
      return axisGroupsPerLevels;
   }

   private Map<Integer, Rectangle2D> doLevelsLayout(List<List<AxisGroupModel>> axisGroupsPerLevels,
                                                    Map<AxisGroupModel, Rectangle2D> verticalLayout) {
      final Map<Integer, Rectangle2D> levelsLayout = new HashMap<Integer, Rectangle2D>();
      // Groups on one level all share that level's band from the vertical pass, so each level's
      // union is that band; a level with no group gets no entry.
      for (int l = 0; l < axisGroupsPerLevels.size(); l++) {
         List<AxisGroupModel> axisGroups = axisGroupsPerLevels.get(l);
         for (AxisGroupModel axisGroup : axisGroups) {
            if (levelsLayout.containsKey(l)) {
               final Rectangle2D bounds = levelsLayout.get(l).createUnion(verticalLayout.get(axisGroup));
               levelsLayout.put(l, bounds);
            } else {
               levelsLayout.put(l, verticalLayout.get(axisGroup));
            }
         }
      }
      return levelsLayout;
   }

   private int getLevel(Hierarchy<AxisGroupModel> hierarchy, AxisGroupModel axisGroup) {
      return hierarchy.getLevel(axisGroup);
   }

   /**
    * Per-level working values: fixed units and relative weight are gathered first, and y and
    * height are derived from them.
    */
   private class VerticalLayoutSize {
      public int fixed;
      public double relative;
      public double y;
      public double height;
   }
}
