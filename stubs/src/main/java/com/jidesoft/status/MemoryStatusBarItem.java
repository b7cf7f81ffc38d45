/*
 * Stand-in for the commercial JIDE memory item of a status bar (com.jidesoft.status, not served):
 * a bar of the heap in use, refreshed every second, with a garbage-collection button that shows
 * while a gc icon is set.
 */
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class MemoryStatusBarItem extends JPanel {
    private static final long MB = 1024 * 1024;

    private final JProgressBar bar = new JProgressBar();
    private final JButton gcButton = new JButton();
    private boolean showMaxMemory;
    private int preferredWidth = -1;

    public MemoryStatusBarItem() {
        super(new BorderLayout());
        bar.setStringPainted(true);
        add(bar, BorderLayout.CENTER);
        gcButton.setVisible(false);
        gcButton.setToolTipText("Run garbage collection");
        gcButton.addActionListener(e -> {
            System.gc();
            update();
        });
        add(gcButton, BorderLayout.EAST);
        Timer timer = new Timer(1000, e -> update());
        timer.start();
        update();
    }

    /** Used heap against the heap the JVM holds now, or against the most it may take with showMaxMemory. */
    void update() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        long limit = showMaxMemory ? runtime.maxMemory() : runtime.totalMemory();
        bar.setMaximum((int) (limit / MB));
        bar.setValue((int) (used / MB));
        bar.setString(used / MB + "M of " + limit / MB + "M");
    }

    public void setShowMaxMemory(boolean showMaxMemory) {
        this.showMaxMemory = showMaxMemory;
        update();
    }

    public void setGcIcon(Icon icon) {
        gcButton.setIcon(icon);
        gcButton.setVisible(icon != null);
    }

    public void setPreferredWidth(int preferredWidth) {
        this.preferredWidth = preferredWidth;
        revalidate();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (preferredWidth > 0) {
            size.width = preferredWidth;
        }
        return size;
    }
}
