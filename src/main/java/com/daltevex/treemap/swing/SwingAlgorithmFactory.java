/*
 * Builds one shared factory holding sixteen layout algorithms: the ones inherited from
 * AlgorithmFactory plus a Swing tag cloud placed between Voronoi and matrix. The list is fixed
 * when the class loads and is reached through getInstance.
 */
package com.daltevex.treemap.swing;

import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.tagcloud.LegacySwingTagCloudAlgorithm;
import com.daltevex.treemap.tagcloud.TagCloudAlgorithm;

import java.awt.Font;

/**
 * The layout algorithms of Swing treemaps: the common ones and the tag cloud, whose words are
 * written with Swing fonts.
 */
public class SwingAlgorithmFactory extends AlgorithmFactory {
    /**
     * Declared before ourInstance so it is already built when the static list below is made; words
     * are all horizontal, on an Archimedean spiral, in bold sans-serif at size 20.
     */
    public static final Algorithm TAG_CLOUD = new LegacySwingTagCloudAlgorithm(TagCloudAlgorithm.OrientationMode.AllHorizontal, TagCloudAlgorithm.Spiral.Archimedean, new Font(Font.SANS_SERIF, Font.BOLD, 20));

    private static final SwingAlgorithmFactory ourInstance = new SwingAlgorithmFactory(SQUARIFIED, SLICE, STRIP, BINARY_TREE, SPLIT, PIVOT_BY_SPLIT_SIZE, SQUARIFIEDPLUS, BAR, ICICLE, CIRCULAR, CIRCLE_PACKING, PIE, SUNBURST, VORONOI, TAG_CLOUD, MATRIX);

    /**
     * Protected so subclasses can pass their own list of algorithms.
     */
    protected SwingAlgorithmFactory(Algorithm... algorithms) {
        super(algorithms);
    }

    public static SwingAlgorithmFactory getInstance() {
        return ourInstance;
    }
}
