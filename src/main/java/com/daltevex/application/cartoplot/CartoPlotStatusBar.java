/*
 * Lays out the CartoPlot status bar as one row, left to right: a progress item, a strip of colour
 * buttons with a Reset button, a label that summarises row counts, a logo, a CPU and heap monitor
 * and a resize grip. The constructor builds every widget, but the buttons and the label depend on
 * the model that setModel installs. setModel moves the selection and filter listeners from the old
 * model to the new one, so any selection or filter change rewrites the summary label. A colour
 * button paints either the selected rows or every unfiltered row.
 */
package com.daltevex.application.cartoplot;

import com.jidesoft.status.MemoryStatusBarItem;
import com.jidesoft.status.ProgressStatusBarItem;
import com.jidesoft.status.ResizeStatusBarItem;
import com.jidesoft.status.StatusBar;
import com.jidesoft.swing.JideBoxLayout;
import com.daltevex.application.cartoplot.model.CartoPlotModel;
import com.daltevex.data.table.Row;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.logo.Java2DLogoView;

import de.javasoft.swing.SystemMonitor;
import de.javasoft.synthetica.addons.systemmonitor.CollectorFactory;
import de.javasoft.synthetica.addons.systemmonitor.CollectorFactory.CollectorID;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Status bar for CartoPlot.
 *
 */
public class CartoPlotStatusBar extends StatusBar {
    private final Java2DLogoView logoView;
    private final ProgressStatusBarItem progress;
    private final JLabel pathPanel;

    /**
     * Null until setModel is called; the colour buttons and Reset dereference it, so a non-null
     * model must be set before they are pressed.
     */
    private CartoPlotModel model;

    /**
     * Held in a field so that setModel can remove this exact instance from the old model's
     * selection.
     */
    private SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void selectionChanged(SelectionEvent selectionEvent) {
            updatePathPanel();
        }
    };

    private FilterListener filterListener = new FilterListener() {
        @Override
        public void filterChanged(FilterEvent filterEvent) {
            updatePathPanel();
        }
    };

    /**
     * Items appear in the order they are added, so moving an add call moves that item along the
     * bar; aboutAction only reaches the logo view, which uses it.
     */
    public CartoPlotStatusBar(Action aboutAction, ResourcesModel resourcesModel, RenderingHintsModel renderingHintsModel) {
        setOpaque(true);

        // Fixes the width at 100 pixels but keeps the height the default item would ask for.
        progress = new ProgressStatusBarItem() {
            public Dimension getPreferredSize() {
                return new Dimension(100, super.getPreferredSize().height);
            }
        };
        add(progress, JideBoxLayout.FLEXIBLE);

        // add color buttons
        JPanel colorButtons = new JPanel();
        colorButtons.setOpaque(false);
        JideBoxLayout layout = new JideBoxLayout(colorButtons);
        colorButtons.setLayout(layout);

        JButton greenButton = createColorButton(Color.green);
        // The segment positions ("first" here, "middle" from createColorButton, "last" on Reset)
        // are client properties for the look and feel, which draws the five buttons as one joined
        // strip.
        greenButton.putClientProperty("JButton.segmentPosition", "first");
        colorButtons.add(greenButton, JideBoxLayout.FLEXIBLE);
        colorButtons.add(createColorButton(Color.blue), JideBoxLayout.FLEXIBLE);
        colorButtons.add(createColorButton(Color.cyan), JideBoxLayout.FLEXIBLE);
        colorButtons.add(createColorButton(Color.magenta), JideBoxLayout.FLEXIBLE);
        JButton resetButton = new JButton(new AbstractAction("Reset") {
            public void actionPerformed(ActionEvent e) {
                // Clears all colouring in the model, whether or not a selection is active.
                model.getColoring().clearColoring();
            }
        });
        colorButtons.add(resetButton, JideBoxLayout.FLEXIBLE);
        resetButton.putClientProperty("JButton.segmentPosition", "last");
        add(colorButtons, JideBoxLayout.FLEXIBLE);

        pathPanel = new JLabel();
        // VARY lets this label take the width the other items leave over.
        add(pathPanel, JideBoxLayout.VARY);

        logoView = new Java2DLogoView(aboutAction, renderingHintsModel, resourcesModel.getPropertiesModel());
        logoView.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        logoView.setPreferredSize(new Dimension(100, 100));
        add(logoView, JideBoxLayout.FLEXIBLE);

        JComponent jideModel = createSyntheticaSystemMonitor();
        add(jideModel, JideBoxLayout.FLEXIBLE);

        ResizeStatusBarItem resize = new ResizeStatusBarItem();
        add(resize, JideBoxLayout.FLEXIBLE);
    }

    /**
     * Builds a memory item that shows maximum memory, has no garbage-collection icon and is 100
     * pixels wide.
     */
    private MemoryStatusBarItem createJideSystemMonitor() {
        MemoryStatusBarItem gc = new MemoryStatusBarItem();
        gc.setShowMaxMemory(true);
        gc.setGcIcon(null);
        gc.setPreferredWidth(100);
        return gc;
    }
    
    /**
     * Builds a compact monitor that samples heap and CPU use; each collector is registered under
     * its id before the captions and colours that refer to the same id.
     */
    private JComponent createSyntheticaSystemMonitor() {
		SystemMonitor gc = new SystemMonitor();
    	gc.setOpaque(false);
        // A width of 40 with a height of 0 leaves the bar's layout to decide the height.
        gc.setPreferredSize(new Dimension(40, 0));

        gc.addCollector(CollectorID.HEAP_MEMORY_USAGE.id, CollectorFactory.getFactory().createCollector(CollectorID.HEAP_MEMORY_USAGE.id));
        gc.addCollector(CollectorID.CPU_USAGE.id, CollectorFactory.getFactory().createCollector(CollectorID.CPU_USAGE.id));

        // The caption formats give CPU as a whole percentage and heap as used over maximum in MB,
        // with two decimals and grouping separators.
        gc.addCaption(CollectorID.CPU_USAGE.id, "CPU Usage:", "%{percentValue}.0f%%", true);
        gc.addCaption(CollectorID.HEAP_MEMORY_USAGE.id, "Heap Usage:", "%{value},.2fMB / %{maxValue},.2fMB", true);

        gc.setColor(CollectorID.CPU_USAGE.id, new Color(0xF0, 0xC0, 0xC0));
        gc.setColor(CollectorID.HEAP_MEMORY_USAGE.id, new Color(0xC0, 0xC0, 0xF0));
        gc.setSpotlightEnabled(false);
        gc.setGridSize(4);

        // Black border at alpha 0x80, so about half transparent.
        gc.setBorder(new LineBorder(new Color(0x00, 0x00, 0x00, 0x80)));

        gc.setPopupEnabled(true);

        // double-click triggers garbage collection
        gc.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Fires on any press with a click count of 2 or more, so a triple click requests
                // collection again; System.gc is only a request to the JVM.
                if (e.getClickCount() > 1) System.gc();
            }
        });

    	return gc;
    }

    private JButton createColorButton(final Color color) {
        JButton button = new JButton(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                colorize(color);
            }
        });
        button.putClientProperty("Synthetica.background", color);
        button.putClientProperty("Synthetica.background.alpha", 0.5f);
        button.putClientProperty("JButton.segmentPosition", "middle");
        return button;
    }

    /**
     * With an active selection, colours only the selected rows and then clears the selection;
     * otherwise walks every table row and colours those the filter lets through, e.g. 10 rows with
     * 3 filtered gives 7 coloured rows.
     */
    private void colorize(Color color) {
        if (model.getSelection().isActive()) {
            for (Row row : model.getSelection()) {
                model.getColoring().setColor(row, new SwingColor(color));
            }
            // After this, the next colour press, with no selection left, applies to all visible
            // rows.
            model.getSelection().clearSelection();
        } else {
            List<Row> rows = new ArrayList<Row>();
            for (int r = 0; r < model.getTableModel().getRowCount(); r++) {
                Row row = new Row(model.getTableModel(), r);
                if (!model.getFilter().isFiltered(row)) {
                    model.getColoring().setColor(row, new SwingColor(color));
                }
            }
        }
    }

    public JLabel getPathPanel() {
        return pathPanel;
    }

    public void setLogoVisible(boolean visible) {
        logoView.setVisible(visible);
    }

    public ProgressStatusBarItem getProgress() {
        return progress;
    }

    /**
     * Detaches from the old model before attaching to the new one, so events from a replaced model
     * no longer update the label; passing null detaches and blanks the label.
     */
    public void setModel(CartoPlotModel model) {
        if (this.model != null) {
            this.model.getSelection().removeSelectionListener(selectionListener);
            this.model.getFilter().removeFilterListener(filterListener);
        }
        this.model = model;
        if (this.model != null) {
            this.model.getSelection().addSelectionListener(selectionListener);
            this.model.getFilter().addFilterListener(filterListener);
        }
        updatePathPanel();
    }
    
    /**
     * Example: with 120 rows, 20 filtered and 3 selected, the label reads "Of 120 items, 100 are
     * visible, and 3 are selected"; with nothing filtered, it reads "all are visible".
     */
    private void updatePathPanel() {
        if (model == null) {
            pathPanel.setText("");
            return;
        }
        String visible;
        if (model.getFilter().getFilteredCount() > 0) {
            final int visibleCount = model.getTableModel().getRowCount() - model.getFilter().getFilteredCount();
            // A visible count of 1 gives "is"; larger counts give "are".
            visible = visibleCount + " " + (visibleCount > 1 ? "are" : "is");
        } else {
            visible = "all are";
        }
        pathPanel.setText("Of " + model.getTableModel().getRowCount() + " items, " + visible + " visible, and " + model.getSelection().getSelectedCount() + " " + (model.getSelection().getSelectedCount() > 1 ? "are" : "is") + " selected");
    }
}
