package com.daltevex.util.swing.waitwithstyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A glass panel that shows a spinning wheel of bars while work goes on, and swallows mouse input meanwhile.
 * It repaints from a Swing timer only while started, so it costs nothing when stopped.
 */
public class PerformanceInfiniteProgressPanel extends JPanel {

    private static final int BARS = 12;

    private final boolean shield;
    private final Timer timer;
    private int step;

    /**
     * @param shield whether the panel dims what lies beneath it
     */
    public PerformanceInfiniteProgressPanel(boolean shield) {
        this.shield = shield;
        // Not opaque, so what lies beneath shows through; it is dimmed only when shield is set.
        setOpaque(false);
        // An empty mouse listener is enough for the panel to take mouse events, so components
        // beneath it receive none.
        addMouseListener(new MouseAdapter() {
        });
        // Fires on the Swing event thread every 80 ms, so twelve steps make a full turn in about
        // 960 ms.
        timer = new Timer(80, e -> {
            step = (step + 1) % BARS;
            repaint();
        });
    }

    public void start() {
        setVisible(true);
        timer.start();
    }

    public void stop() {
        timer.stop();
        setVisible(false);
    }

    protected void paintComponent(Graphics g) {
        if (!timer.isRunning()) {
            return;
        }
        // Works on a copy, so translate and rotate do not carry over to the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            int width = getWidth();
            int height = getHeight();
            if (shield) {
                g2.setColor(new Color(255, 255, 255, 128));
                g2.fillRect(0, 0, width, height);
            }
            // A 600x400 panel gives a radius of 33; it is never below 8.
            int radius = Math.max(8, Math.min(width, height) / 12);
            g2.translate(width / 2, height / 2);
            for (int i = 0; i < BARS; i++) {
                // Age 0 is the bar at step and is fully opaque. Alpha falls to 255 - 11*200/12 =
                // 72 for the oldest bar.
                int age = (step - i + BARS) % BARS;
                g2.setColor(new Color(64, 64, 64, 255 - age * 200 / BARS));
                g2.fillRoundRect(radius / 2, -radius / 8, radius / 2, radius / 4, radius / 4, radius / 4);
                // Twelve turns of 30 degrees bring the graphics back to where it started.
                g2.rotate(2 * Math.PI / BARS);
            }
        } finally {
            g2.dispose();
        }
    }
}
