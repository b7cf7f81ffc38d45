/*
 * Builds a Swing panel where the user picks k-means++ or fuzzy k-means and a cluster count, then
 * turns those choices into an Apache Commons Math clusterer. The panel and its controls are
 * created once, and createClusterer reads their current values at each call, so it follows the
 * latest selection.
 */
package com.daltevex.application.high_d.view.clustering;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.apache.commons.math3.ml.clustering.Clusterable;
import org.apache.commons.math3.ml.clustering.Clusterer;
import org.apache.commons.math3.ml.clustering.FuzzyKMeansClusterer;
import org.apache.commons.math3.ml.clustering.KMeansPlusPlusClusterer;

/**
 * Chooses the clustering algorithm and the number of clusters, and creates the clusterer.
 */
public class ClusterersSettingsPanel {

    private static final String K_MEANS = "k-means++";
    private static final String FUZZY_K_MEANS = "Fuzzy k-means";

    /**
     * Two rows by two columns with 4-pixel gaps; the constructor fills it row by row, each label
     * left of its control.
     */
    private final JPanel mainPanel = new JPanel(new GridLayout(2, 2, 4, 4));
    private final JComboBox<String> algorithm = new JComboBox<String>(new String[]{K_MEANS, FUZZY_K_MEANS});
    /**
     * Starts at 20 clusters and allows 1 to 1000 in steps of 1.
     */
    private final JSpinner clusters = new JSpinner(new SpinnerNumberModel(20, 1, 1000, 1));

    public ClusterersSettingsPanel() {
        mainPanel.add(new JLabel("Algorithm:"));
        mainPanel.add(algorithm);
        mainPanel.add(new JLabel("Clusters:"));
        mainPanel.add(clusters);
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * @param pointCount the number of points to cluster; there are never more clusters than points
     */
    @SuppressWarnings("rawtypes")
    public Clusterer createClusterer(int pointCount) {
        // Caps k at the point count: 20 requested with 7 points gives k = 7.
        final int k = Math.min(pointCount, (Integer) clusters.getValue());
        if (FUZZY_K_MEANS.equals(algorithm.getSelectedItem())) {
            // The fuzziness exponent 2.0 is the m of fuzzy k-means, which the library requires to
            // be above 1.
            return new FuzzyKMeansClusterer<Clusterable>(k, 2.0);
        }
        // Any selection other than fuzzy k-means falls through to k-means++.
        return new KMeansPlusPlusClusterer<Clusterable>(k);
    }
}
