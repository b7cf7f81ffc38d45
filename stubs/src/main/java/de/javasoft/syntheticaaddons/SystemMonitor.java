/*
 * Stand-in for the system monitor of the commercial Synthetica Addons (de.javasoft, not served on
 * Maven Central). Written from its callers on Swing and java.lang.management.
 */
package de.javasoft.syntheticaaddons;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;

import de.javasoft.syntheticaaddons.systemmonitor.ModelChangedListener;
import de.javasoft.syntheticaaddons.systemmonitor.SystemMonitorModel;

/**
 * Draws the samples of a {@link SystemMonitorModel} as one line per collector over a grid; its
 * tool tip shows the captions, filled in from the newest samples.
 */
public class SystemMonitor extends JComponent implements ModelChangedListener {
    private static final Pattern PLACEHOLDER = Pattern.compile("%\\{(\\w+)\\}");

    private SystemMonitorModel model;
    private final Map<String, String[]> captions = new LinkedHashMap<>();
    private Color gridColor = new Color(127, 127, 127, 40);
    private int gridSize = 10;
    private boolean spotlightEnabled = true;
    private boolean popupEnabled;
    private boolean repainting = true;

    public SystemMonitor() {
        this(true);
    }

    /** With opaque set the monitor fills its background. */
    public SystemMonitor(boolean opaque) {
        setOpaque(opaque);
    }

    public SystemMonitorModel getModel() {
        return model;
    }

    public void setModel(SystemMonitorModel model) {
        if (this.model != null) {
            this.model.removeModelChangedListener(this);
        }
        this.model = model;
        if (model != null) {
            model.addModelChangedListener(this);
        }
        repaint();
    }

    @Override
    public void modelChanged(SystemMonitorModel model) {
        if (repainting) {
            if (popupEnabled) {
                setToolTipText(captionText());
            }
            repaint();
        }
    }

    /** Stops following the model's samples. */
    public void stopRepaintThread() {
        repainting = false;
    }

    /**
     * A caption line for the collector: the label, then the format where %{value},
     * %{maxValue} and %{percentValue} stand for the newest sample, e.g. "%{value},.2fMB".
     */
    public void addCaption(String id, String label, String format, boolean visible) {
        if (visible) {
            captions.put(id, new String[]{label, format});
        } else {
            captions.remove(id);
        }
    }

    String captionText() {
        if (model == null || captions.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder("<html>");
        for (Map.Entry<String, String[]> caption : captions.entrySet()) {
            SystemMonitorModel.Series s = model.getSeries().get(caption.getKey());
            if (s == null) {
                continue;
            }
            List<Object> args = new ArrayList<>();
            Matcher m = PLACEHOLDER.matcher(caption.getValue()[1]);
            StringBuffer format = new StringBuffer();
            while (m.find()) {
                double value = s.getLastValue();
                double max = s.getMaxValue();
                args.add("maxValue".equals(m.group(1)) ? max : "percentValue".equals(m.group(1)) ? (max > 0 ? value * 100 / max : 0) : value);
                m.appendReplacement(format, "%");
            }
            m.appendTail(format);
            text.append(caption.getValue()[0]).append(' ').append(String.format(format.toString(), args.toArray())).append("<br>");
        }
        return text.append("</html>").toString();
    }

    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
        repaint();
    }

    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
        repaint();
    }

    /** With the spotlight the newest sample of each line is marked with a dot. */
    public void setSpotlightEnabled(boolean spotlightEnabled) {
        this.spotlightEnabled = spotlightEnabled;
        repaint();
    }

    /** With the popup the captions show as the monitor's tool tip. */
    public void setPopupEnabled(boolean popupEnabled) {
        this.popupEnabled = popupEnabled;
        setToolTipText(popupEnabled ? captionText() : null);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Insets in = getInsets();
        int x0 = in.left;
        int y0 = in.top;
        int w = getWidth() - in.left - in.right;
        int h = getHeight() - in.top - in.bottom;
        if (w <= 0 || h <= 0) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (isOpaque()) {
            g2.setColor(getBackground());
            g2.fillRect(x0, y0, w, h);
        }
        if (gridSize > 0) {
            g2.setColor(gridColor);
            for (int x = x0; x < x0 + w; x += gridSize) {
                g2.drawLine(x, y0, x, y0 + h);
            }
            for (int y = y0; y < y0 + h; y += gridSize) {
                g2.drawLine(x0, y, x0 + w, y);
            }
        }
        if (model != null) {
            for (SystemMonitorModel.Series s : model.getSeries().values()) {
                List<Double> values = s.getValues();
                double max = s.getMaxValue() > 0 ? s.getMaxValue() : 1;
                g2.setColor(s.getColor());
                int n = values.size();
                int px = -1;
                int py = -1;
                for (int i = Math.max(0, n - w); i < n; i++) {
                    int x = x0 + w - (n - i);
                    int y = y0 + h - 1 - (int) Math.round(values.get(i) / max * (h - 1));
                    if (px >= 0) {
                        g2.drawLine(px, py, x, y);
                    }
                    px = x;
                    py = y;
                }
                if (spotlightEnabled && px >= 0) {
                    g2.fillOval(px - 2, py - 2, 4, 4);
                }
            }
        }
        g2.dispose();
    }
}
