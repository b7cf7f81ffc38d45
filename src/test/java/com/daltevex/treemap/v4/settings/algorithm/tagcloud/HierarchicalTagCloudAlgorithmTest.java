/*
 * Lays out eight cities grouped by country with the hierarchical tag cloud. It checks that the
 * country rectangles tile the root without overlap and in proportion to population, and that each
 * city's word lies inside its country's rectangle.
 */
package com.daltevex.treemap.v4.settings.algorithm.tagcloud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.DefaultTreeMapModel;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class HierarchicalTagCloudAlgorithmTest {

    @Test
    void tilesTheRootWithSquarifiedGroupsAndPlacesEachWordInsideItsGroup() {
        // The country sizes sum to CH 728, FR 855, IT 4225 and AT 291, which is 6099 in all.
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"CH", "Bern", 134}, {"CH", "Basel", 173}, {"CH", "Zurich", 421},
                {"FR", "Lyon", 513}, {"FR", "Nice", 342}, {"IT", "Rome", 2873}, {"IT", "Milan", 1352}, {"AT", "Graz", 291}},
                new Object[]{"Country", "City", "Population"});
        DefaultTreeMapModel model = new DefaultTreeMapModel(new DefaultDataFrame<>(table), (CPFactory) SwingFactory.getInstance(),
                (ColorMapFactory) SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
        model.getSettings().setGroupByByNames("Country");
        model.getSettings().setSizeByName("Population");
        model.getSettings().setLabelsByNames("City");
        // Every word is laid out horizontally.
        model.getSettings().getDefaultFieldSettings().setAlgorithm(new HierarchicalTagCloudAlgorithm(HierarchicalTagCloudAlgorithm.OrientationMode.AllHorizontal));

        Rectangle2D bounds = new Rectangle2D.Double(0, 0, 400, 300);
        model.validate(bounds);

        // The groups tile the root: inside it, without overlap, each in proportion to its size.
        AbstractTreeMapNode root = (AbstractTreeMapNode) model.getRoot();
        List<Rectangle2D> groups = new ArrayList<>();
        double covered = 0;
        for (Object o : model.getChildren(root)) {
            AbstractTreeMapNode group = (AbstractTreeMapNode) o;
            Rectangle2D r = model.getBounds(group);
            assertTrue(contains(bounds, r), group + " outside the root: " + r);
            // Each group's area is its share of the root's 120000; IT, for example, gets 120000 *
            // 4225 / 6099, about 83128.
            assertEquals(bounds.getWidth() * bounds.getHeight() * group.getSize() / root.getSize(), r.getWidth() * r.getHeight(), 1e-6, group.toString());
            for (Rectangle2D other : groups) {
                Area overlap = new Area(r);
                overlap.intersect(new Area(other));
                // Shared edges can leave an intersection of zero width, so a sliver whose bounds
                // have an area under 1e-6 counts as no overlap.
                assertTrue(overlap.isEmpty() || area(overlap.getBounds2D()) < 1e-6, group + " overlaps " + other);
            }
            groups.add(r);
            covered += r.getWidth() * r.getHeight();

            // Each city's word lies inside its country's rectangle.
            for (Object c : model.getChildren(group)) {
                AbstractTreeMapNode city = (AbstractTreeMapNode) c;
                assertTrue(contains(r, model.getBounds(city)), city + " outside " + group);
            }
        }
        // There is one rectangle for each of the four countries.
        assertEquals(4, groups.size());
        // The groups lie inside the root, do not overlap and sum to its area, so together they
        // cover it completely.
        assertEquals(bounds.getWidth() * bounds.getHeight(), covered, 1e-6);
    }

    /**
     * Tests containment with 1e-6 of slack on every side, so a rectangle that meets the edge after
     * rounding still counts as inside.
     */
    private static boolean contains(Rectangle2D outer, Rectangle2D inner) {
        double eps = 1e-6;
        return inner.getMinX() >= outer.getMinX() - eps && inner.getMinY() >= outer.getMinY() - eps
                && inner.getMaxX() <= outer.getMaxX() + eps && inner.getMaxY() <= outer.getMaxY() + eps;
    }

    private static double area(Rectangle2D r) {
        return r.getWidth() * r.getHeight();
    }
}
