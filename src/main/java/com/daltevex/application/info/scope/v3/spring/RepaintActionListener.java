/*
 * Action listener that only asks the spring view to repaint; SpringView hands it to a
 * DelayedRunnable that runs on a background daemon thread.
 */
package com.daltevex.application.info.scope.v3.spring;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RepaintActionListener implements ActionListener {

        final SpringView view;

        RepaintActionListener(SpringView springView) {
            this.view = springView;
        }

        public void actionPerformed(ActionEvent e) {
            view.repaint();
        }
    }
