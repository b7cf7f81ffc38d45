/*
 * Holds several fixed algorithm factories that differ only in which layout algorithms they offer,
 * and picks one by mode. Expert mode gets the longest list, including the hierarchical tag cloud
 * and cartogram; geo mode gets a shorter list ending with the cartogram; otherwise system
 * properties choose between the default list and one adding sunburst and two pivot variants. Every
 * factory is created once when the class loads and is shared by all callers.
 */
package com.daltevex.treemap.v4.settings.algorithm;

import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.PivotByAlgorithm;
import com.daltevex.treemap.swing.SwingAlgorithmFactory;
import com.daltevex.treemap.v4.settings.algorithm.tagcloud.HierarchicalTagCloudAlgorithm;

import java.security.AccessControlException;

/**
 * Extended Algorithm factory that provides more layout algorithms.
 */
public class MAlgorithmFactory extends SwingAlgorithmFactory {

    /**
     * Default instance.
     */
    private static final MAlgorithmFactory ourInstance = new MAlgorithmFactory(BINARY_TREE, SLICE, SQUARIFIED, SQUARIFIEDPLUS, STRIP, PIVOT_BY_SPLIT_SIZE, SPLIT, BAR, ICICLE, CIRCULAR, CIRCLE_PACKING, PIE, VORONOI, TAG_CLOUD, MATRIX);
    /**
     * Default list plus the biggest and middle pivot variants and sunburst.
     */
    private static final MAlgorithmFactory sunburstInstance = new MAlgorithmFactory(BINARY_TREE, SLICE, SQUARIFIED, SQUARIFIEDPLUS, STRIP, PIVOT_BY_SPLIT_SIZE, new PivotByAlgorithm(new PivotByAlgorithm.Biggest()), new PivotByAlgorithm(new PivotByAlgorithm.Middle()), SPLIT, BAR, ICICLE, CIRCULAR, CIRCLE_PACKING, PIE, SUNBURST, VORONOI, TAG_CLOUD, MATRIX);

    /**
     * Cartogram algorithm
     */
    public static final com.daltevex.treemap.Algorithm CARTOGRAM = new CartogramAlgorithm();

    public static final com.daltevex.treemap.Algorithm HIEARCHICAL_TAG_CLOUD = new HierarchicalTagCloudAlgorithm(HierarchicalTagCloudAlgorithm.OrientationMode.AllHorizontal);
    /**
     * Static fields initialize in textual order, so this and expertInstance must stay below
     * CARTOGRAM and HIEARCHICAL_TAG_CLOUD, or the lists would hold null.
     */
    private static final MAlgorithmFactory geoInstance = new MAlgorithmFactory(BINARY_TREE, SLICE, SQUARIFIED, STRIP, PIVOT_BY_SPLIT_SIZE, SPLIT, BAR, CIRCULAR, CIRCLE_PACKING, PIE, VORONOI, TAG_CLOUD, MATRIX, CARTOGRAM);

    /**
     * All algorithms
     */
    private static final MAlgorithmFactory expertInstance = new MAlgorithmFactory(BINARY_TREE, SLICE, SQUARIFIED, SQUARIFIEDPLUS, STRIP, PIVOT_BY_SPLIT_SIZE, new PivotByAlgorithm(new PivotByAlgorithm.Biggest()), new PivotByAlgorithm(new PivotByAlgorithm.Middle()), SPLIT, BAR, ICICLE, CIRCULAR, CIRCLE_PACKING, PIE, SUNBURST, VORONOI, TAG_CLOUD, MATRIX, HIEARCHICAL_TAG_CLOUD, CARTOGRAM);

    /**
     * Private so callers can only get the shared instances.
     */
    private MAlgorithmFactory(Algorithm... entries) {
        super(entries);
    }

    /**
     * Returns an instance of the extended algorithms factory.
     *
     * @return the sunburst instance if the "sunburst" or "icicle" system property is true, the default instance otherwise
     */
    public static MAlgorithmFactory getInstance() {
        try {
            // Either property parsed as "true" (case-insensitive) selects the sunburst list.
            if (System.getProperty("sunburst") != null && Boolean.parseBoolean(System.getProperty("sunburst")) || System.getProperty("icicle") != null && Boolean.parseBoolean(System.getProperty("icicle"))) {
                return sunburstInstance;
            }
            return ourInstance;
        } catch (AccessControlException e) {
            return ourInstance;
        }
    }

    public static MAlgorithmFactory getInstance(boolean expertMode, boolean geoMode) {
        // Expert mode takes precedence over geo mode.
        if (expertMode) {
            return expertInstance;
        } else if (geoMode) {
            return geoInstance;
        } else {
            return getInstance();
        }
    }

}
