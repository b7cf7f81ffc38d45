/*
 * Assembles a status bar with five items added left to right: a progress item with a cancel
 * button, a path panel, a logo view, a CPU and heap monitor, and a resize grip. setModel binds the
 * bar to a tree map model. The model's progress property then drives the progress bar through the
 * listener field, the cancel button stops the model's current worker, and the path panel shows the
 * same model. Every status bar shares one monitor model, which is created the first time a bar is
 * constructed. dispose detaches the model, unhooks the monitor and cleans up the child components.
 */
package com.daltevex.application.treemap;

import com.jidesoft.status.ProgressStatusBarItem;
import com.jidesoft.status.ResizeStatusBarItem;
import com.jidesoft.status.StatusBar;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.treemap.presentation.implementation.PathPanel;
import com.daltevex.util.swing.ComponentCleaner;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapWorker;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.logo.Java2DLogoView;

import de.javasoft.syntheticaaddons.SystemMonitor;
import de.javasoft.syntheticaaddons.systemmonitor.CollectorFactory;
import de.javasoft.syntheticaaddons.systemmonitor.SystemMonitorModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

/**
 * TreeMapStatusBar
 * .
 */
public class SwingTreeMapStatusBar extends StatusBar implements CPStatusBar<JComponent> {
    /**
     * Not final because dispose clears it and sets it to null.
     */
    private Java2DLogoView logoView;
    private final ProgressStatusBarItem progress;
    private final PathPanel pathPanel;
    /**
     * Assigned during construction by createSyntheticaSystemMonitor; dispose unhooks it from the
     * shared monitor model and sets it to null.
     */
    private SystemMonitor monitor;

    /**
     * Static, so every status bar in the JVM uses this one model; dispose detaches a monitor from
     * it but leaves the model itself in place.
     */
    private static SystemMonitorModel systemMonitorModel;

    /**
     * Null until setModel is called; the cancel callback and the progress listener both read it at
     * the time of each event.
     */
    private TreeMapModel<?, ?, ?, Color, Font> treeMapModel;

    public SwingTreeMapStatusBar(final Action aboutAction, final ResourcesModel resourcesModel, final RenderingHintsModel renderingHintsModel) {
        progress = new ProgressStatusBarItem();
        // The callback reads treeMapModel when the user clicks cancel, so it follows the last
        // model passed to setModel; with no model or no worker, the click does nothing.
        progress.setCancelCallback(new ProgressStatusBarItem.CancelCallback() {
            public void cancelPerformed() {
                if (treeMapModel != null) {
                    final TreeMapWorker worker = treeMapModel.getWorker();
                    if (worker != null) {
                        worker.cancel();
                    }
                }
            }
        });
        add(progress, "flexible");

        // Starts the bar full, the same value the listener sets once a model reports 100.
        getProgress().setProgress(100);

        pathPanel = new PathPanel();
        add(pathPanel, "vary");

        // A null resources model gives the logo a null properties model instead of failing here.
        logoView = new Java2DLogoView(aboutAction, renderingHintsModel, resourcesModel != null ? resourcesModel.getPropertiesModel() : null);
        logoView.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        logoView.setPreferredSize(new Dimension(100, 100));
        add(logoView, "flexible");

        final JComponent gc = createSyntheticaSystemMonitor();
        add(gc, "flexible");

        final ResizeStatusBarItem resize = new ResizeStatusBarItem();
        add(resize, "flexible");

    }

    private JComponent createSyntheticaSystemMonitor() {
        final SystemMonitorModel model = getSystemMonitorModel();
        monitor = new SyntheticaSystemMonitor(model);
        return monitor;
    }

    /**
     * Built on the first call only, so it is created during the first status bar's construction.
     * Both collectors get a buffer size of 400 and a delay of 500, as passed to addCollector, and
     * later calls return the same instance.
     */
    private static SystemMonitorModel getSystemMonitorModel() {
        if (systemMonitorModel == null){
            systemMonitorModel = new SystemMonitorModel();
            final int collectorDelay = 500;
            final int collectorBufferSize = 400;

            systemMonitorModel.addCollector(
                    CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id, collectorBufferSize, collectorDelay,
                    CollectorFactory.getFactory().createCollector(
                            CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id));

            systemMonitorModel.addCollector(
                    CollectorFactory.CollectorID.CPU_USAGE.id, collectorBufferSize, collectorDelay,
                    CollectorFactory.getFactory().createCollector(
                            CollectorFactory.CollectorID.CPU_USAGE.id));

            // Colours are keyed by collector id: CPU is drawn in a light red and heap in a light
            // blue.
            systemMonitorModel.setColor(CollectorFactory.CollectorID.CPU_USAGE.id, new Color(240, 192, 192));
            systemMonitorModel.setColor(CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id, new Color(192, 192, 240));
        }

        return systemMonitorModel;
    }

    /**
     * Moves the single progress listener from the old model to the new one, so the old model no
     * longer updates this bar; passing null only detaches it, and the path panel receives null
     * too.
     */
    public void setModel(final TreeMapModel<?, ?, ?, Color, Font> treeMapModel) {
        if (this.treeMapModel != null) {
            this.treeMapModel.progressProperty().removePropertyListener(listener);
        }
        this.treeMapModel = treeMapModel;
        if (this.treeMapModel != null) {
            this.treeMapModel.progressProperty().addPropertyListener(listener);
        }

        getPathPanel().setModel(treeMapModel);
    }

    public PathPanel getPathPanel() {
        return pathPanel;
    }

    public void setLogoVisible(final boolean logoVisible) {
        logoView.setVisible(logoVisible);
    }

    public ProgressStatusBarItem getProgress() {
        return progress;
    }

    /**
     * The status bar is itself the Swing component that callers embed.
     */
    public JComponent getNativeComponent() {
        return this;
    }

    public void setStatus(MutableProperty<String> statusProperty) {
        // TODO: implement

    }

    public void setStatusComponent(JComponent statusComponent) {
    }

    /**
     * Detaches the model first so that no progress events reach components that are being cleaned.
     * The monitor is removed as a listener of the shared static model; without that step the model
     * would keep a reference to the disposed monitor.
     */
    public void dispose() {
        setModel(null);
        if (logoView != null) {
            logoView.setAction(null);
            remove(logoView);
            ComponentCleaner.cleanComponent(logoView);
            logoView = null;
        }
        if (monitor != null) {
            monitor.getModel().removeModelChangedListener(monitor);
            monitor.stopRepaintThread();
            monitor.setModel(null);
            remove(monitor);
            ComponentCleaner.cleanComponent(monitor);
            monitor = null;
        }
        ComponentCleaner.cleanComponent(this);
    }

    /**
     * Maps progress to the bar. A value of 0 switches to indeterminate mode, and values from 1 to
     * 99 leave indeterminate mode and set the value. Values of 100 or more only set the value. For
     * example, 0 then 40 changes the bar from indeterminate to 40 percent.
     */
    private final PropertyListener<Integer> listener = new PropertyListener<Integer>() {
        public void propertyChanged(final PropertyEvent<Integer> event) {
            final int p = event.getNewValue();
            if (p < 100) {
                final JProgressBar progressBar = getProgress().getProgressBar();
                if (p == 0) {
                    progressBar.setIndeterminate(true);
                } else {
                    if (progressBar.isIndeterminate()) {
                        progressBar.setIndeterminate(false);
                    }
                    getProgress().setProgress(p);
                }
            } else {
                getProgress().setProgress(p);
            }
        }
    };

    /**
     * A transparent monitor that uses the panel background and a faint grid, with a preferred
     * width of 40. It shows a caption for each collector and a popup, and has spotlight turned
     * off.
     */
    private static class SyntheticaSystemMonitor extends SystemMonitor {

        public SyntheticaSystemMonitor(final SystemMonitorModel model) {
            super(false);
            setOpaque(false);
            setBackground(UIManager.getColor("Panel.background"));
            setGridColor(new Color(127, 127, 127, 15));
            setGridSize(10);
            setBorder(BorderFactory.createEmptyBorder());
            setPreferredSize(new Dimension(40, 0));

            setModel(model);

            // Caption patterns name collector values in braces; CPU shows a whole percentage and
            // heap shows the current and maximum values in MB to two decimals.
            addCaption(
                    CollectorFactory.CollectorID.CPU_USAGE.id, "CPU Usage:",
                    "%{percentValue}.0f%%", true);

            addCaption(
                    CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id, "Heap Usage:",
                    "%{value},.2fMB / %{maxValue},.2fMB", true);

            setSpotlightEnabled(false);

            setPopupEnabled(true);

            // Double-click requests a garbage collection
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // The check runs on press, so the second press of a double-click triggers the
                    // collection and each further quick press triggers another.
                    if (e.getClickCount() > 1) {
                        System.gc();
                    }
                }
            });
        }

        /**
         * Reapplies the background after a look-and-feel change, so the monitor uses the new
         * theme's Panel.background instead of the colour read at construction.
         */
        @Override
        public void updateUI() {
            super.updateUI();
            setBackground(UIManager.getColor("Panel.background"));
        }
    }

}
