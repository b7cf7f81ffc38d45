/*
 * Builds a JIDE status bar for a High-D view, made of a progress item, a row of color buttons plus
 * a reset button, a reset-filters button, a label summarizing the data, a logo, an optional system
 * monitor and a resize grip. setModel binds the bar to a data frame, selection, filter, coloring
 * and reset-filters command. Listeners on the selection and filter keep the label current, and the
 * buttons act on whichever models are bound. The button actions need a bound model, and dispose
 * unbinds everything and stops the monitor.
 */
package com.daltevex.application.high_d.document.swing;

import com.jidesoft.status.ProgressStatusBarItem;
import com.jidesoft.status.ResizeStatusBarItem;
import com.jidesoft.status.StatusBar;
import com.jidesoft.swing.JideBoxLayout;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.common.command.Command;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionListener;
import com.daltevex.filter.Filter;
import com.daltevex.filter.FilterListener;
import com.daltevex.util.swing.ComponentCleaner;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.icon.ColoredIcon;
import com.daltevex.util.swing.logo.Java2DLogoView;

import de.javasoft.syntheticaaddons.SystemMonitor;
import de.javasoft.syntheticaaddons.systemmonitor.CollectorFactory;
import de.javasoft.syntheticaaddons.systemmonitor.SystemMonitorModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.UIManager;

public class SwingHighDStatusBar<
        Row,
        Column>

        extends StatusBar implements CPStatusBar<JComponent> {

    private final Java2DLogoView logoView;
    private final ProgressStatusBarItem progress;
    private final JLabel pathPanel;
    /**
     * Null when the monitor could not be created, and again after dispose.
     */
    private SystemMonitor monitor;
    /**
     * Created once by getSystemMonitorModel and then shared by every status bar instance.
     */
    private static SystemMonitorModel systemMonitorModel;

    private DataFrame<Row, Column, ?> dataFrame;
    private MutableSelection<Row> selection;
    private Filter<Row> filter;
    private MutableColoring<Color, Row> coloring;
    private Command resetFilters;

    /**
     * Kept in fields so that setModel can remove exactly the listener instance it added.
     */
    private final SelectionListener selectionListener = selectionEvent -> updatePathPanel();

    private final FilterListener filterListener = filterEvent -> updatePathPanel();

    private final WeakActionListeners actionListeners = new WeakActionListeners();

    public SwingHighDStatusBar(
            Action aboutAction,
            ResourcesModel resourcesModel,
            RenderingHintsModel renderingHintsModel) {

        setOpaque(true);

        progress = new ProgressStatusBarItem() {
            @Override
            public Dimension getPreferredSize() {
                // Width is fixed at 100 pixels, while the height follows the superclass.
                return new Dimension(100, super.getPreferredSize().height);
            }
        };
        // The progress item starts out full.
        getProgress().setProgress(100);
        add(progress, JideBoxLayout.FLEXIBLE);

        JPanel colorButtons = new JPanel();
        colorButtons.setOpaque(false);
        JideBoxLayout layout = new JideBoxLayout(colorButtons);
        colorButtons.setLayout(layout);
        // Each color button colors rows through colorize. The first and last buttons get segment
        // tags that override the middle tag set by createColorButton, so a segmented look groups
        // the row.
        final JButton greenButton = createColorButton(new Color(0x001EFF));
        greenButton.putClientProperty("JButton.segmentPosition", "first");
        colorButtons.add(greenButton,
                JideBoxLayout.FLEXIBLE);
        colorButtons.add(createColorButton(new Color(0x00BC1A)),
                JideBoxLayout.FLEXIBLE);
        colorButtons.add(createColorButton(new Color(0xCD00E8)),
                JideBoxLayout.FLEXIBLE);
        colorButtons.add(createColorButton(new Color(0x80B1D3)),
                JideBoxLayout.FLEXIBLE);
        colorButtons.add(createColorButton(new Color(0x32FF00)),
                JideBoxLayout.FLEXIBLE);
        colorButtons.add(createColorButton(new Color(0xB3DE69)),
                JideBoxLayout.FLEXIBLE);
        colorButtons.add(createColorButton(new Color(0xE4A7F2)),
                JideBoxLayout.FLEXIBLE);
        JButton pinkButton = createColorButton(new Color(0xFF9F9F));
        pinkButton.putClientProperty("JButton.segmentPosition", "last");
        colorButtons.add(pinkButton,
                JideBoxLayout.FLEXIBLE);
        // The reset button clears both selection and coloring, so it needs setModel to have
        // supplied non-null models.
        JButton resetButton = new JButton(new ColoredIcon(Color.lightGray, Color.darkGray, 14, 14, 0, 0, 14, 14, 6));
        resetButton.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        resetButton.addActionListener(this.actionListeners.create(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SwingHighDStatusBar.this.selection.clearSelection();
                SwingHighDStatusBar.this.coloring.clearColoring();
            }

        }, resetButton));
        colorButtons.add(resetButton,
                JideBoxLayout.FLEXIBLE);
        resetButton.putClientProperty("JButton.segmentPosition", "last");
        add(colorButtons, JideBoxLayout.FLEXIBLE);

        final JButton resetFiltersButton = new JButton(new AbstractAction("Reset Filters") {
            public void actionPerformed(ActionEvent e) {
                // Runs the command passed to setModel; until then the field is null.
                SwingHighDStatusBar.this.resetFilters.execute();
            }
        });
        add(resetFiltersButton, JideBoxLayout.FLEXIBLE);

        pathPanel = new JLabel();
        // VARY gives the label the space the other items leave, while they are added as FLEXIBLE.
        add(pathPanel, JideBoxLayout.VARY);

        logoView = new Java2DLogoView(aboutAction, renderingHintsModel,
                resourcesModel != null ? resourcesModel.getPropertiesModel() : null);

        logoView.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        logoView.setPreferredSize(new Dimension(100, 100));
        add(logoView, JideBoxLayout.FLEXIBLE);

        // If the monitor classes fail static initialization, the bar is built without a monitor
        // and the monitor field stays null, which dispose checks for.
        try {    // to avoid java.lang.ExceptionInInitializerError
            JComponent gc = createSyntheticaSystemMonitor();
            add(gc, JideBoxLayout.FLEXIBLE);
        } catch (ExceptionInInitializerError ex) {
            // ignore exception here
        }

        ResizeStatusBarItem resize = new ResizeStatusBarItem();
        add(resize, JideBoxLayout.FLEXIBLE);
    }

    private JComponent createSyntheticaSystemMonitor() {
        SystemMonitorModel model = getSystemMonitorModel();
        monitor = new SyntheticaSystemMonitor(model);
        return monitor;
    }

    /**
     * Creates the shared model on first call, adding a heap-usage collector and a CPU-usage
     * collector. Each collector gets a buffer size of 400 and a delay of 500 passed to
     * addCollector, and its own color.
     */
    private static SystemMonitorModel getSystemMonitorModel() {
        if (systemMonitorModel == null) {
            systemMonitorModel = new SystemMonitorModel();

            int collectorDelay = 500;
            int collectorBufferSize = 400;
            systemMonitorModel.addCollector(CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id, collectorBufferSize, collectorDelay, CollectorFactory.getFactory().createCollector(CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id));
            systemMonitorModel.addCollector(CollectorFactory.CollectorID.CPU_USAGE.id, collectorBufferSize, collectorDelay, CollectorFactory.getFactory().createCollector(CollectorFactory.CollectorID.CPU_USAGE.id));
            systemMonitorModel.setColor(CollectorFactory.CollectorID.CPU_USAGE.id, new Color(0xf0c0c0));
            systemMonitorModel.setColor(CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id, new Color(0xc0c0f0));
        }
        return systemMonitorModel;
    }

    private JButton createColorButton(final Color color) {
        JButton button = new JButton(new ColoredIcon(color, Color.black, 14, 14));
        button.addActionListener(this.actionListeners.create(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SwingHighDStatusBar.this.colorize(color);
            }
        }, button));
        button.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        button.putClientProperty("Synthetica.background", color);
        button.putClientProperty("Synthetica.background.alpha", 0.2f);
        button.putClientProperty("JButton.segmentPosition", "middle");
        return button;
    }

    /**
     * Rows to color are either the active selection or, when nothing is selected, every row the
     * filter keeps. For example, with 10 rows, 4 filtered out and nothing selected, the 6
     * remaining rows get the color. The color is wrapped in SwingColor for the coloring model.
     */
    private void colorize(Color color) {
        List<Row> toColor = new ArrayList<>();

        if (selection.isActive()) {
            for (Row row : selection) {
                toColor.add(row);
            }
            // The selection is cleared only after its rows are copied into toColor, because the
            // copy is what gets colored; the next click then falls back to the filter.
            selection.clearSelection();
        } else { // color all rows that are not filtered out
            for (Row row : dataFrame.rows()) {
                if (!filter.isFiltered(row)) {
                    toColor.add(row);
                }
            }
        }

        coloring.setColorElements(toColor, new SwingColor(color));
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
     * Old listeners are removed before the fields are replaced, so the previous selection and
     * filter stop updating this bar. Passing all nulls, as dispose does, only detaches the
     * listeners and blanks the label.
     */
    public void setModel(
            DataFrame<Row, Column, ?> dataFrame,
            MutableSelection<Row> selection,
            Filter<Row> filter,
            MutableColoring<Color, Row> coloring,
            Command resetFilters) {

        if (this.selection != null) {
            this.selection.removeSelectionListener(selectionListener);
        }
        if (this.filter != null) {
            this.filter.removeFilterListener(filterListener);
        }

        this.dataFrame = dataFrame;
        this.selection = selection;
        this.filter = filter;
        this.coloring = coloring;
        this.resetFilters = resetFilters;

        if (this.selection != null) {
            this.selection.addSelectionListener(selectionListener);
        }
        if (this.filter != null) {
            this.filter.addFilterListener(filterListener);
        }

        updatePathPanel();
    }

    /**
     * With 10 rows, 3 filtered and 1 selected, the text reads "Of 10 items, 7 are visible, and 1
     * is selected"; with nothing filtered it says "all are visible". When a data frame is bound,
     * the filter and selection must be bound too.
     */
    private void updatePathPanel() {
        if (dataFrame != null) {
            String visible;
            if (filter.getFilteredCount() > 0) {
                int visibleCount = dataFrame.getRowCount() - filter.getFilteredCount();
                visible = visibleCount + " " + (visibleCount > 1 ? "are" : "is");
            } else {
                visible = "all are";
            }
            pathPanel.setText("Of " +
                    dataFrame.getRowCount() + " items, " +
                    visible + " visible, " + "" +
                    "and " +
                    selection.getSelectedCount() + " " + (selection.getSelectedCount() > 1 ? "are" : "is") + " selected");
        } else {
            pathPanel.setText("");
        }
    }

    public JComponent getNativeComponent() {
        return this;
    }

    public void setStatus(MutableProperty<String> status) {
    }

    public void setStatusComponent(JComponent nativeComponent) {
    }

    /**
     * The models are unbound first so the listeners come off. Then the logo's action is dropped
     * and the monitor's repaint thread is stopped before ComponentCleaner processes the component
     * tree.
     */
    public void dispose() {
        setModel(null, null, null, null, null);
        logoView.setAction(null);
        if (monitor != null) {
            monitor.stopRepaintThread();
            monitor.setModel(null);
            monitor = null;
        }
        ComponentCleaner.cleanComponent(this);
    }

    private static class SyntheticaSystemMonitor extends SystemMonitor {

        /**
         * Creates a new instance of <code>SyntheticaSystemMonitor</code>
         */
        public SyntheticaSystemMonitor(SystemMonitorModel model) {
            // The monitor is transparent over the panel background, with a faint grid of size 10
            // and a preferred width of 40. Its captions show CPU as a whole percentage and heap as
            // used and maximum megabytes with two decimals.
            super(false);
            setOpaque(false);
            setBackground(UIManager.getColor("Panel.background"));
            setGridColor(new Color(127, 127, 127, 15));
            setGridSize(10);
            setBorder(BorderFactory.createEmptyBorder());
            setPreferredSize(new Dimension(40, 0));

            setModel(model);

            addCaption(CollectorFactory.CollectorID.CPU_USAGE.id,
                    "CPU Usage:",
                    "%{percentValue}.0f%%", true);
            addCaption(CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id,
                    "Heap Usage:",
                    "%{value},.2fMB / %{maxValue},.2fMB", true);

            setSpotlightEnabled(false);
            setPopupEnabled(true);
            addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    // A press that is part of a double click requests garbage collection.
                    if (e.getClickCount() > 1) {
                        System.gc();
                    }
                }
            });
        }

        /**
         * updateUI runs on look-and-feel changes, so the background is read again from UIManager
         * to match the new panel color.
         */
        @Override
        public void updateUI() {
            super.updateUI();
            setBackground(UIManager.getColor("Panel.background"));
        }
    }
}
