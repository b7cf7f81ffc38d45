/*
 * Stand-in for the commercial JIDE progress item of a status bar (com.jidesoft.status, not served):
 * a progress bar, with a cancel button that is shown while a cancel callback is set.
 */
package com.jidesoft.status;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressStatusBarItem extends JPanel {
    /**
     * Told when the user presses the cancel button.
     */
    public interface CancelCallback {
        void cancelPerformed();
    }

    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JButton cancelButton = new JButton("x");
    private CancelCallback cancelCallback;

    public ProgressStatusBarItem() {
        super(new BorderLayout());
        add(progressBar, BorderLayout.CENTER);
        cancelButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
        cancelButton.setVisible(false);
        cancelButton.addActionListener(e -> {
            if (cancelCallback != null) {
                cancelCallback.cancelPerformed();
            }
        });
        add(cancelButton, BorderLayout.EAST);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgress(int progress) {
        progressBar.setValue(progress);
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        cancelButton.setVisible(cancelCallback != null);
    }
}
