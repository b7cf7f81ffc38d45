package com.daltevex.application.high_d.view.regression;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the regression method (ordinary least squares, the one regresser there is) and creates
 * its regresser.
 */
public class RegressionSettingsPanel {

    private final JPanel mainPanel = new JPanel();

    public RegressionSettingsPanel() {
        mainPanel.add(new JLabel("Method: Ordinary least squares"));
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Returns a new regresser on every call, so nothing carries over from one regression to the
     * next.
     */
    public <E> Regresser<E> createRegresser() {
        return new OLSRegresser<E>();
    }
}
