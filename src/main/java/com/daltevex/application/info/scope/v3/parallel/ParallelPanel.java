/*
 * Lays out one AxisRow per model item under a strip of group headers, and lets each group of
 * consecutive axes be switched between display modes. Items are grouped by rank: group g spans
 * getRank(g) rows starting where group g-1 ended, and the constructor, applyColors and
 * setColumnMode all walk that same running offset. The constructor writes group colors into the
 * PropertyStore before it creates the styled buttons and panels that are keyed by the same names.
 * It then wires listeners for locale, configuration, toggles and axis buttons, and finishes by
 * applying mode 0 or 1 to each group. The per-row and per-group margin objects are kept so that
 * setColumnMode can change them in place and relayout.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.rangeslider.RangeSliderPanel;
import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.button.AxisButton;
import com.daltevex.button.GroupAxisButton;
import com.daltevex.button.GroupButton;
import com.daltevex.button.StandaloneAxisButton;
import com.daltevex.button.toggle.DefaultToggleModel;
import com.daltevex.button.toggle.ToggleButton;
import com.daltevex.button.toggle.ToggleButtonController;
import com.daltevex.button.toggle.ToggleModel;
import com.daltevex.color.ColorModel;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.slider.interaction.SliderInteraction;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.Disposable;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class ParallelPanel extends BaseParallelPanel implements Disposable {

    /**
     * Source of the item count, the group count (getRowLimit) and the per-group ranks;
     * setColumnMode rereads the ranks on each call, so they must still match the rows built here.
     */
    private final ParallelDataModel model;
    /**
     * One toggle model per group, created with state 1 when the group's first axis is not visible
     * and 0 otherwise.
     */
    private final ToggleModel[] toggles;
    /**
     * Indexed by item; rows at or beyond getColumnCount() hold no plot panel.
     */
    private AxisRow[] rows;
    /**
     * One constraint per group, added with the header panels and later reset in place by
     * setColumnMode, so a mode change needs no re-adding of components.
     */
    private com.daltevex.layout.MarginWrapper[] headerConstraints;
    /**
     * One per item, playing the same role as headerConstraints for the rows inside the value
     * panel.
     */
    private com.daltevex.layout.MarginWrapper[] viewConstraints;
    private com.daltevex.component.PanelBase headerPanel;
    /**
     * One range slider per item; setExpanded, setCollapsed and dispose loop over every entry.
     */
    RangeSliderPanel[] views;
    /**
     * Has only getColumnCount() entries, so it is shorter than views whenever there are more items
     * than columns.
     */
    ParallelPlotPanel[] parallelViews;
    private final RenderingHintsModel renderingHints;

    public ParallelPanel(ParallelDataModel model, final PropertyStore properties, LocaleResources localeProvider, RenderingHintsModel settings) {
        this.model = model;
        this.renderingHints = settings;
        // Passed both to each range slider and as the first argument of every group's
        // DefaultToggleModel.
        int xFocusWeight = 2;
        final ColorScheme colorScheme = model.getRowColors();
        SelectionModel selectionModel = model.getSelectionModel();
        RowFilter rowFilter = model.getRowFilter();
        Permutation rowOrder = model.getRowOrder();
        ValueModel valueModel = model.getRowHighlight();

        // Every slider and plot panel is given this panel at construction, and it later receives
        // the rows; its own layout is set only near the end of the constructor.
        JPanel valuePanel = new com.daltevex.component.PanelBase();
        views = new RangeSliderPanel[model.getItemCount()];
        parallelViews = new ParallelPlotPanel[model.getColumnCount()];
        // The first getColumnCount() axes also get a ParallelPlotPanel; the rest get only a range
        // slider.
        for (int i = 0; i < model.getItemCount(); ++i) {
            model.getAxis(i);
            views[i] = new RangeSliderPanel(valuePanel, model.getAxis(i), xFocusWeight, colorScheme, selectionModel, rowFilter, rowOrder, valueModel, model.getFormat(i), properties, settings);
            // setInheritsPopupMenu is a JComponent method added in Java 5; catching
            // NoSuchMethodError lets construction continue on an older runtime, where the
            // component simply does not inherit the popup.
            try {
                views[i].setInheritsPopupMenu(true);
            } catch (NoSuchMethodError e) {
                // ignored
            }
            new SliderInteraction(views[i]);
        }
        for(int i = 0; i < model.getColumnCount(); i++) {
            parallelViews[i] = new ParallelPlotPanel(valuePanel, model.getColumn(i), colorScheme, selectionModel, rowFilter, rowOrder, valueModel, properties, settings);
            try {
                parallelViews[i].setInheritsPopupMenu(true);
            } catch (NoSuchMethodError e) {
                // ignored
            }
            parallelViews[i].setName("parallelView$" + i);
        }

        final GroupButton[] buttons;

        localeProvider.addListener(new LocaleListener(this, model, properties));

        // Runs before the group buttons, axis buttons and styled panels are created, so the color
        // properties keyed by their names are already stored.
        applyColors(model, properties);

        // Group buttons, indexed by the first axis of each group
        int firstAxis = 0;
        buttons = new GroupButton[model.getRowLimit()];
        for (int i = 0; i < model.getRowLimit(); i++) {
            buttons[i] = new GroupButton(model.getTooltip(i), model.getName(firstAxis), model.getDescription(firstAxis), properties);
            firstAxis += model.getRank(i);
        }

        AxisButton[] sliderButtons = new AxisButton[model.getItemCount()];
        for (int i = 0; i < model.getItemCount(); i++) {
            String label = model.getLabel(i);
            // A non-null unit is appended in brackets, so label "Speed" with unit "km/h" becomes
            // "Speed [km/h]".
            if (model.getUnit(i) != null) {
                label += " [" + model.getUnit(i) + "]";
            }
            // Enabled items get a standalone button; the others get a group axis button named
            // after the item, and only those receive an AxisButtonMouseListener further down.
            if (model.isEnabled(i)) {
                sliderButtons[i] = new StandaloneAxisButton(model.getAxisButton(i), label, properties, true);
            } else {
                sliderButtons[i] = new GroupAxisButton(model.getAxisButton(i), model.getName(i), label, properties, true);
            }
        }

        // The listener is handed the same buttons and sliderButtons arrays built here.
        model.addListener(new ConfigurationListener(this, model, buttons, sliderButtons));

        rows = new AxisRow[model.getItemCount()];
        int groupStart = 0;
        int groupIndex = 0;
        for (int i = 0; i < model.getItemCount(); i++) {
            if (i < model.getColumnCount()) {
                if (i == groupStart && groupIndex < model.getRowLimit() - 1) {
                    rows[i] = new AxisRow(this, model.getName(i), views[i], parallelViews[i], sliderButtons[i], properties);
                    groupStart += model.getRank(groupIndex);
                    groupIndex++;
                } else {
                    rows[i] = new AxisRow(this, model.getName(i), views[i], parallelViews[i], sliderButtons[i], properties);
                }
            } else {
                // Items past the column count are built with a null plot panel, matching the
                // shorter parallelViews array.
                rows[i] = new AxisRow(this, model.getName(i), views[i], null, sliderButtons[i], properties);
            }
            try {
                rows[i].setInheritsPopupMenu(true);
            } catch (NoSuchMethodError e) {
                // ignored
            }
        }
        headerConstraints = new com.daltevex.layout.MarginWrapper[model.getRowLimit()];
        for (int i = 0; i < model.getRowLimit(); i++) {
            // The header's first Stretch argument is the group's rank; setColumnMode puts the same
            // value back in modes 0 and 5.
            headerConstraints[i] = new com.daltevex.layout.MarginWrapper(new com.daltevex.layout.Stretch(model.getRank(i), 0, 0, 0, 0));
        }
        viewConstraints = new com.daltevex.layout.MarginWrapper[model.getItemCount()];
        for (int i = 0; i < model.getItemCount(); i++) {
            viewConstraints[i] = new com.daltevex.layout.MarginWrapper(new com.daltevex.layout.Stretch());
        }

        for (int i = 0; i < model.getItemCount(); i++) {
            if (sliderButtons[i] instanceof GroupAxisButton) {
                final GroupAxisButton button = (GroupAxisButton) sliderButtons[i];
                button.addMouseListener(new AxisButtonMouseListener(this, button));
            }
        }


        model.getAxisButton(0).attach(this);

        for (int i = 0; i < model.getColumnCount(); i++) {
            // Each hit tester is bound to one plot panel and its column, and is not kept by this
            // class.
            new ParallelHitTester(parallelViews[i], model.getColumn(i), selectionModel, rowFilter, valueModel);
        }

        headerPanel = new com.daltevex.component.PanelBase();
        toggles = new ToggleModel[model.getRowLimit()];
        int axisOffset = 0;
        for (int i = 0; i < model.getRowLimit(); i++) {
            // The initial state is 1 when the group's first axis is not visible and 0 otherwise,
            // the same test the constructor's closing loop uses to pick mode 1 or 0.
            ToggleModel gb = new DefaultToggleModel(xFocusWeight, !model.isVisible(axisOffset) ? 1 : 0);
            toggles[i] = gb;
            // Copied into a final local so that each listener keeps the group index of its own
            // iteration.
            final int toggleGroup = i;
            gb.addListener(new GroupToggleListener(this, toggleGroup));
            axisOffset += model.getRank(i);
        }
        Container[] baseHeaderPanels = new Container[model.getRowLimit()];
        axisOffset = 0;
        for (int i = 0; i < model.getRowLimit(); i++) {
            // The inner panel is named after the group and the outer one is named "header-" plus
            // that name, the two keys under which applyColors stores header colors.
            com.daltevex.panel.StyledPanel baseHeaderPanel = new com.daltevex.panel.StyledPanel(model.getName(axisOffset), properties);
            try {
                baseHeaderPanel.setInheritsPopupMenu(true);
            } catch (NoSuchMethodError e) {
                // ignored
            }
            baseHeaderPanel.setLayout(new com.daltevex.layout.ZeroMargin());
            ToggleButton bt = new ToggleButton(model.getName(axisOffset), toggles[i], properties);
            new ToggleButtonController(bt, toggles[i]);
            baseHeaderPanel.add(buttons[i], new com.daltevex.layout.Stretch());
            // The group button takes a Stretch, while the toggle button gets a fixed PaddedMargin
            // whose first argument is 11.
            baseHeaderPanel.add(bt, new com.daltevex.layout.PaddedMargin(11, 0, 0, 0, 0));
            baseHeaderPanels[i] = new com.daltevex.panel.StyledPanel("header-" + model.getName(axisOffset), properties);
            baseHeaderPanels[i].setLayout(new com.daltevex.layout.VerticalStripLayout());
            baseHeaderPanels[i].add(baseHeaderPanel, new com.daltevex.layout.IntMargin(0, 0, 2, 0));
            axisOffset = axisOffset + model.getRank(i);
        }

        headerPanel.setLayout(new com.daltevex.layout.ZeroMargin());
        for (int i = 0; i < model.getRowLimit(); i++) {
            headerPanel.add(baseHeaderPanels[i], headerConstraints[i]);
        }
        // With a single group its header is hidden, though headerPanel itself stays visible.
        if (baseHeaderPanels.length == 1) {
            baseHeaderPanels[0].setVisible(false);
        }

        try {
            valuePanel.setInheritsPopupMenu(true);
        } catch (NoSuchMethodError e) {
            // ignored
        }
        valuePanel.setLayout(new com.daltevex.layout.ZeroMargin());

        // Rows are added in item order, so a row's index equals its item index, which
        // setColumnMode relies on when it walks groups by rank.
        for (int i = 0; i < model.getItemCount(); i++) {
            valuePanel.add(rows[i], viewConstraints[i]);
        }

        setLayout(new com.daltevex.layout.VerticalStripLayout());
        add(headerPanel, new com.daltevex.layout.IntMargin(0, 0, 0, 0));
        // The value panel gets Stretch(100), while the header above it uses a zero IntMargin.
        add(valuePanel, new com.daltevex.layout.Stretch(100));

        axisOffset = 0;
        // Sets each group's starting mode to match the toggle states created above: 1 when the
        // group's first axis is hidden, 0 otherwise.
        for (int i = 0; i < model.getRowLimit(); i++) {
            if (!model.isVisible(axisOffset)) {
                setColumnMode(this, i, 1);
            } else {
                setColumnMode(this, i, 0);
            }
            axisOffset += model.getRank(i);
        }
    }

    /**
     * For each group whose first axis has a non-null color, stores that color as the background of
     * the group's buttons and toggle, and a derive(20) variant for its header panels and rows, all
     * keyed by the group name; groups with a null color get no entries.
     */
    final void applyColors(ParallelDataModel model, PropertyStore properties) {
        int axisOffset = 0;
        for (int i = 0; i < model.getRowLimit(); i++) {
            ColorModel baseColorScheme = model.getColor(axisOffset);
            if (baseColorScheme != null) {
                final ColorModel valueColorScheme = baseColorScheme;
                final ColorModel headerColorScheme = baseColorScheme.derive(20);
                final String union = model.getName(axisOffset);
                properties.setProperty(GroupButton.class, union, "backgroundColor", valueColorScheme);
                properties.setProperty(StandaloneAxisButton.class, union, "backgroundColor", valueColorScheme);
                properties.setProperty(GroupAxisButton.class, union, "backgroundColor", valueColorScheme);
                properties.setProperty(ToggleButton.class, union, "backgroundColor", valueColorScheme);
                properties.setProperty(com.daltevex.panel.StyledPanel.class, new StringBuilder().append("header-").append(union).toString(), "backgroundColor", headerColorScheme);
                properties.setProperty(com.daltevex.panel.StyledPanel.class, union, "backgroundColor", headerColorScheme);
                properties.setProperty(AxisRow.class, union, "backgroundColor", headerColorScheme);
            }
            axisOffset += model.getRank(i);
        }
    }

    /**
     * paint the component
     */
    @Override
    public void paint(Graphics g) {
        Dimension size = this.getSize();
        // Nothing is drawn while the panel is not showing; otherwise the whole area is cleared
        // first and the rendering hints are set on the Graphics before super.paint, so children
        // painted through it use them.
        if (isShowing()) {
            g.clearRect(0, 0, size.width, size.height);
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHints(renderingHints.getRenderingHints());
            super.paint(g2);
        }
    }

    /**
     * Applies a display mode to group i only and leaves other groups' rows untouched. row advances
     * by getRank of each earlier group to reach the group's first row, so with ranks 2 and 3 and i
     * = 1, rows 2, 3 and 4 change. State 0 shows full rows, 1 compact rows, 2 collapses the group
     * to its first row, 3 and 4 show or hide the group's rows together with headerPanel, and 5
     * switches the rows to parallel. Any other state changes nothing but still relayouts.
     */
    public void setColumnMode(Object source, int i, int state) {
        int row = 0;
        for (int group = 0; group < model.getRowLimit(); group++) {
            if (group == i) {
                int changeCount = 0;
                switch (state) {
                    case 0:
                        for (int j = 0; j < model.getRank(group); j++) {
                            rows[row].setVisible(true);
                            rows[row].setCompact(this, false);
                            // Mode 0 resets each row to a plain Stretch, and only the group's
                            // first row is un-collapsed, undoing mode 2.
                            viewConstraints[row].setMargin(new com.daltevex.layout.Stretch());
                            if (j == 0) {
                                rows[row].setCollapsed(this, false);
                            }
                            row++;
                        }
                        headerConstraints[group].setMargin(new com.daltevex.layout.Stretch(model.getRank(group), 0, 0, 0, 0));
                        headerPanel.invalidate();
                        break;
                    case 1:
                        for (int j = 0; j < model.getRank(group); j++) {
                            rows[row].setVisible(true);
                            rows[row].setCompact(this, true);
                            changeCount++;
                            // Each compact row gets a PaddedMargin of 7 and the header gets rank ×
                            // 7, for example 21 for a three-row group, so the header and its rows
                            // use the same multiple.
                            viewConstraints[row].setMargin(new com.daltevex.layout.PaddedMargin(7, 0, 0, 0, 0));
                            if (j == 0) {
                                rows[row].setCollapsed(this, false);
                            }
                            row++;
                        }
                        headerConstraints[group].setMargin(new com.daltevex.layout.PaddedMargin(model.getRank(group) * 7, 0, 0, 0, 0));
                        headerPanel.invalidate();
                        break;
                    case 2:
                        // only the first row of the group stays visible
                        for (int j = 0; j < model.getRank(group); j++) {
                            rows[row].setCompact(this, true);
                            changeCount++;
                            // Mode 2 keeps the first row visible but collapsed, hides every later
                            // row, and sets the header's first Stretch argument to 1.
                            viewConstraints[row].setMargin(new com.daltevex.layout.Stretch());
                            if (j == 0) {
                                rows[row].setCollapsed(this, true);
                                rows[row].setVisible(true);
                            } else {
                                rows[row].setVisible(false);
                            }
                            row++;
                        }
                        headerConstraints[group].setMargin(new com.daltevex.layout.Stretch(1, 0, 0, 0, 0));
                        headerPanel.invalidate();
                        break;
                    case 3:
                        for (int j = 0; j < model.getRank(group); j++) {
                            rows[row].setVisible(true);
                            row++;
                        }
                        // headerPanel holds the headers of every group, so modes 3 and 4 show or
                        // hide all headers, not just group i's; these modes leave the compact
                        // state and margins unchanged.
                        headerPanel.setVisible(true);
                        headerPanel.invalidate();
                        break;
                    case 4:
                        for (int j = 0; j < model.getRank(group); j++) {
                            rows[row].setVisible(false);
                            row++;
                        }
                        headerPanel.setVisible(false);
                        headerPanel.invalidate();
                        break;
                    case 5:
                        for (int j = 0; j < model.getRank(group); j++) {
                            rows[row].setVisible(true);
                            // Mode 5 sets the parallel flag but, unlike modes 0 and 1, does not
                            // reset the compact flag.
                            rows[row].setParallel(this, true);
                            changeCount++;
                            viewConstraints[row].setMargin(new com.daltevex.layout.Stretch());
                            if (j == 0) {
                                rows[row].setCollapsed(this, false);
                            }
                            row++;
                        }
                        headerConstraints[group].setMargin(new com.daltevex.layout.Stretch(model.getRank(group), 0, 0, 0, 0));
                        headerPanel.invalidate();
                        break;
                }
            } else {
                row += model.getRank(group);
            }
        }
        // The constraints were changed in place, so the panel is invalidated, laid out again and
        // repainted for them to take effect.
        invalidate();
        validate();
        repaint();
    }

    /**
     * Shows or hides the median marks (the Show Median action).
     */
    public void setExpanded(boolean expanded) {
        // Applies to every axis at once; sliders for items that have no plot panel still get the
        // upper mark.
        for (ParallelPlotPanel parallelView : parallelViews) {
            parallelView.setShowMedianLine(expanded);
        }
        for (RangeSliderPanel view : views) {
            view.setShowUpperMark(expanded);
        }
    }

    /**
     * Shows or hides the average marks (the Show Average action).
     */
    public void setCollapsed(boolean collapsed) {
        // Like setExpanded, this reaches every slider, including those for items that have no plot
        // panel.
        for (ParallelPlotPanel parallelView : parallelViews) {
            parallelView.setShowAverageLine(collapsed);
        }
        for (RangeSliderPanel view : views) {
            view.setShowLowerMark(collapsed);
        }
    }

    /**
     * Releases the range sliders and parallel views, which ends their refresh threads.
     */
    public void dispose() {
        // Plot panels are released before the range sliders.
        for (ParallelPlotPanel parallelView : parallelViews) {
            parallelView.dispose();
        }
        for (RangeSliderPanel view : views) {
            view.dispose();
        }
    }
}
