package com.daltevex.application.info.scope.v3.parallel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The full rebuild: counts all rows again and redraws the back buffer.
 */
final class ResetActionListener implements ActionListener {
    private final ParallelPlotPanel view;

    ResetActionListener(ParallelPlotPanel view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent event) {
        // Repaint follows the rebuild so the new buffer is what gets painted.
        view.resizeBuffer();
        view.repaint();
    }
}
