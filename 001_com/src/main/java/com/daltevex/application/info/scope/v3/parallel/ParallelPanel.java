/*
 * Builds a panel of parallel rows split into consecutive label groups. Each row pairs a range
 * slider with an optional line view and a label button, and a header strip above holds one caption
 * and one mode button per group. Group i covers config.getSpan(i) rows starting where the previous
 * group ended, so summing earlier spans reaches a group's first row, which supplies the group's
 * name, caption and color. The constructor builds sliders, views, buttons, rows and layout
 * wrappers first and only then calls setMode for each group, because setMode reads rows,
 * rowLayouts, headerLayouts and headerPanel. Mode buttons reach setMode through ToggleListener,
 * and ColorRefresher and ButtonRefresher rewrite colors and labels later.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.selection.DataSelectionModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.slider.RangeSliderView;
import com.daltevex.button.BaseComponent;
import com.daltevex.button.CaptionButton;
import com.daltevex.button.HeaderButton;
import com.daltevex.button.LabelButton;
import com.daltevex.button.mode.ModeButton;
import com.daltevex.button.mode.ModeButtonHandler;
import com.daltevex.button.mode.ModeModel;
import com.daltevex.color.ColorModel;
import com.daltevex.component.ColoredPanel;
import com.daltevex.component.PanelBase;
import com.daltevex.layout.IntMargin;
import com.daltevex.layout.MarginWrapper;
import com.daltevex.layout.PaddedMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.resources.ResourceManager;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.slider.rangeslider.RangeSliderMouseHandler;
import com.daltevex.util.rendering.HintsModel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public final class ParallelPanel extends BaseParallelPanel {

    /**
     * One mode model per label group, indexed by group number; each one reaches setMode for its
     * own group through a ToggleListener.
     */
    private final ModeModel[] toggles;

    private final ParallelViewConfig config;
    /**
     * One row per config row, matching sliders and rowLayouts by index.
     */
    private ParallelRow[] rows;
    /**
     * One wrapper per label group; setMode replaces its margin to resize that group's header cell.
     */
    private MarginWrapper[] headerLayouts;
    /**
     * Per-row wrappers whose margin setMode switches between a stretch and a fixed padding.
     */
    private MarginWrapper[] rowLayouts;
    private PanelBase headerPanel;
    private RangeSliderView[] sliders;

    /**
     * One line view per column; only rows whose index is below the column count receive one.
     */
    private ParallelView[] views;
    /**
     * Rendering hints applied in paint and also passed to sliders, views and label buttons.
     */
    private final HintsModel sharedState;

    public ParallelPanel(ParallelViewConfig config, PreferenceStore preferences, ResourceManager resources, HintsModel sharedState) {
        this.config = config;
        this.sharedState = sharedState;

        AxisModel axisControl = config.getSettings();
        DataModel selectionModel = config.getSelection();
        FilterModel hiddenModel = config.getVisibility();
        DataSelectionModel rowOrderModel = config.getOrder();
        CursorModel highlightModel = config.getHighlight();

        PanelBase rowPanel = new PanelBase();

        // Sliders follow the row count and views follow the column count, and the two counts may
        // differ.
        sliders = new RangeSliderView[config.getRowCount()];
        views = new ParallelView[config.getColumnCount()];
        for (int i = 0; i < config.getRowCount(); i++) {
            sliders[i] = new RangeSliderView(rowPanel, config.getRowModel(i), 1, axisControl, selectionModel, hiddenModel, rowOrderModel, highlightModel, config.getRowOwner(i), preferences, sharedState);
            try {
                // Lets the slider fall back to an ancestor's popup menu when it has none of its
                // own.
                sliders[i].setInheritsPopupMenu(true);
            } catch (NoSuchMethodError e) {
                // ignored when the runtime lacks this method
            }
            // The handler is built for its effect on the slider, and no reference to it is kept
            // here.
            new RangeSliderMouseHandler(sliders[i]);
        }

        for (int i = 0; i < config.getColumnCount(); i++) {
            views[i] = new ParallelView(rowPanel, config.getLineComponent(i), axisControl, selectionModel, hiddenModel, rowOrderModel, highlightModel, preferences, sharedState);
            try {
                views[i].setInheritsPopupMenu(true);
            } catch (NoSuchMethodError e) {
                // ignored when the runtime lacks this method
            }

            // Views are named by column, so the third view becomes parallelView$2.
            views[i].setName("parallelView$" + i);
        }

        // The listener reruns applyColors on each resource change; the direct call below writes
        // the colors before the buttons below are created.
        resources.addListener(new ColorRefresher(this, this.config, preferences));
        applyColors(config, preferences);

        int index = 0;
        CaptionButton[] modelButtons = new CaptionButton[config.getLabelCount()];
        for (int i = 0; i < config.getLabelCount(); i++) {
            // index walks to each group's first row. With spans 2 and 3, the captions take the
            // name and header label of rows 0 and 2, while the icon is looked up by group number.
            modelButtons[i] = new CaptionButton(config.getCaptionIcon(i), config.getName(index), config.getHeaderLabel(index), preferences);
            index += config.getSpan(i);
        }

        BaseComponent[] labelButtons = new BaseComponent[config.getRowCount()];
        for (int i = 0; i < config.getRowCount(); i++) {
            // The text is the row label, followed by the subtitle in brackets when there is one,
            // for example Speed [km/h]; ButtonRefresher rebuilds it the same way.
            String labelText = config.getLabel(i);
            if (config.getSubtitle(i) != null) {
                labelText += " [" + config.getSubtitle(i) + "]";
            }

            // Header rows get a HeaderButton. Every other row gets a LabelButton, which also takes
            // the row name and the shared rendering state and later gets hover highlighting.
            if (config.isHeader(i)) {
                labelButtons[i] = new HeaderButton(config.getIcon(i), labelText, preferences, true);
            } else {
                labelButtons[i] = new LabelButton(config.getIcon(i), config.getName(i), labelText, preferences, true, sharedState);
            }
        }

        // The refresher keeps these same arrays, so relabeling updates the existing buttons
        // instead of creating new ones.
        config.addRefreshable(new ButtonRefresher(this, config, modelButtons, labelButtons));

        rows = new ParallelRow[config.getRowCount()];
        index = 0;
        int modelIndex = 0;
        for (int i = 0; i < config.getRowCount(); i++) {

            // Rows at or beyond the column count are built with a null view and show only a slider
            // and a label.
            if (i < config.getColumnCount()) {
                if (i == index && modelIndex < config.getLabelCount() - 1) {
                    rows[i] = new ParallelRow(this, config.getName(i), sliders[i], views[i], labelButtons[i], preferences);
                    index += config.getSpan(modelIndex);
                    modelIndex++;
                } else {
                    rows[i] = new ParallelRow(this, config.getName(i), sliders[i], views[i], labelButtons[i], preferences);
                }
            } else {
                rows[i] = new ParallelRow(this, config.getName(i), sliders[i], null, labelButtons[i], preferences);
            }
            try {
                rows[i].setInheritsPopupMenu(true);
            } catch (NoSuchMethodError e) {
                // ignored when the runtime lacks this method
            }
        }

        headerLayouts = new MarginWrapper[config.getLabelCount()];
        for (int i = 0; i < config.getLabelCount(); i++) {
            // The group's span is the first Stretch argument, the same value that setMode mode 0
            // restores.
            headerLayouts[i] = new MarginWrapper(new Stretch(config.getSpan(i), 0, 0, 0, 0));
        }

        rowLayouts = new MarginWrapper[config.getRowCount()];
        for (int i = 0; i < config.getRowCount(); i++) {
            // Every row starts with a default Stretch, the same margin that setMode mode 0 uses
            // for an expanded row.
            rowLayouts[i] = new MarginWrapper(new Stretch());
        }

        for (int i = 0; i < config.getRowCount(); i++) {

            // Only LabelButtons get hover highlighting; HeaderButtons are skipped.
            if (labelButtons[i] instanceof LabelButton) {
                LabelButton labelButton = (LabelButton) labelButtons[i];
                labelButton.addMouseListener(new HoverListener(this, labelButton));
            }
        }
        // Guards the icon lookup for a config with zero rows.
        if(config.getRowCount() > 0) {
            config.getIcon(0).attach(this);
        }

        for (int i = 0; i < config.getColumnCount(); i++) {
            // One selector is built per column from the view, its line component and the
            // selection, visibility and highlight models; no reference to it is kept.
            new ParallelSelector(views[i], config.getLineComponent(i), selectionModel, hiddenModel, highlightModel);
        }

        headerPanel = new PanelBase();

        toggles = new ModeModel[config.getLabelCount()];
        index = 0;
        for (int i = 0; i < config.getLabelCount(); i++) {

            int icon = i;
            int mode;
            // A group starts in mode 1 if its first row is collapsed and in mode 0 otherwise.
            if (config.isCollapsed(index)) {
                mode = 1;
            } else {
                mode = 0;
            }

            toggles[i] = new ModeModel(2, mode);
            // The listener is bound to the group number, so a change to this model calls setMode
            // for this group only.
            toggles[i].addListener(new ToggleListener(this, icon));

            index += config.getSpan(i);
        }

        Container[] headerButtons = new Container[config.getLabelCount()];
        index = 0;
        for (int i = 0; i < config.getLabelCount(); i++) {

            // These names match the applyColors selectors: the inner panel uses the group name and
            // the outer one uses header- plus that name, so both can take the group color from
            // preferences.
            JPanel buttonContainer = new ColoredPanel(config.getName(index), preferences);

            try {
                buttonContainer.setInheritsPopupMenu(true);
            } catch (NoSuchMethodError e) {
                // ignored when the runtime lacks this method
            }

            buttonContainer.setLayout(new ZeroMargin());

            ModeButton optionsButton = new ModeButton(config.getName(index), toggles[i], preferences);
            new ModeButtonHandler(optionsButton, toggles[i]);

            buttonContainer.add(modelButtons[i], new Stretch());
            // The caption takes a Stretch and the mode button gets a PaddedMargin of 11 beside it.
            buttonContainer.add(optionsButton, new PaddedMargin(11, 0, 0, 0, 0));

            headerButtons[i] = new ColoredPanel("header-" + config.getName(index), preferences);
            headerButtons[i].setLayout(new VerticalStripLayout());
            headerButtons[i].add(buttonContainer, new IntMargin(0, 0, 2, 0));

            index += config.getSpan(i);
        }

        headerPanel.setLayout(new ZeroMargin());
        for (int i = 0; i < config.getLabelCount(); i++) {
            headerPanel.add(headerButtons[i], headerLayouts[i]);
        }
        // With a single group the header strip is hidden, leaving only the rows.
        if (headerButtons.length == 1) {
            headerButtons[0].setVisible(false);
        }

        try {
            rowPanel.setInheritsPopupMenu(true);
        } catch (NoSuchMethodError e) {
            // ignored when the runtime lacks this method
        }

        rowPanel.setLayout(new ZeroMargin());
        for (int i = 0; i < config.getRowCount(); i++) {
            rowPanel.add(rows[i], rowLayouts[i]);
        }

        // The header strip is added first, and the rows follow with a Stretch(100) weight.
        setLayout(new VerticalStripLayout());
        add(headerPanel, new IntMargin(0, 0, 0, 0));
        add(rowPanel, new Stretch(100));

        // Applies each group's starting mode now that every array setMode reads exists; each call
        // also revalidates and repaints the panel.
        index = 0;
        for (int i = 0; i < config.getLabelCount(); i++) {
            if (config.isCollapsed(index)) {
                setMode(i, 1);
            } else {
                setMode(i, 0);
            }

            index += config.getSpan(i);
        }
    }

    /**
     * Writes each group's background colors into preferences, keyed by the name of the group's
     * first row. Buttons get the base color, and the group's panels and rows get color.derive(20).
     * Groups with a null color are skipped and keep whatever preferences already holds. The method
     * is static so ColorRefresher can rerun it with only the config and the preferences.
     */
    static void applyColors(ParallelViewConfig config, PreferenceStore preferences) {
        int index = 0;
        for (int i = 0; i < config.getLabelCount(); i++) {
            ColorModel color;
            if ((color = config.getColor(index)) != null) {
                ColorModel modelColor = color;
                ColorModel rowColor = color.derive(20);
                String selector = config.getName(index);

                preferences.setQualifiedValue(CaptionButton.class, selector, "backgroundColor", modelColor);
                preferences.setQualifiedValue(HeaderButton.class, selector, "backgroundColor", modelColor);
                preferences.setQualifiedValue(LabelButton.class, selector, "backgroundColor", modelColor);
                preferences.setQualifiedValue(ModeButton.class, selector, "backgroundColor", modelColor);
                preferences.setQualifiedValue(ColoredPanel.class, "header-" + selector, "backgroundColor", rowColor);
                preferences.setQualifiedValue(ColoredPanel.class, selector, "backgroundColor", rowColor);
                preferences.setQualifiedValue(ParallelRow.class, selector, "backgroundColor", rowColor);
            }
            // Moves to the next group's first row whether or not a color was set.
            index += config.getSpan(i);
        }
    }

    /**
     * Paints only while the panel is showing: it clears the full area, applies the shared
     * rendering hints and then paints the children with them. A panel that is not showing draws
     * nothing.
     */
    @Override
    public final void paint(Graphics g) {
        Dimension size = getSize();

        if (isShowing()) {
            g.clearRect(0, 0, size.width, size.height);

            Graphics2D g2d = (Graphics2D) g;

            g2d.setRenderingHints(sharedState.getHints());

            super.paint(g2d);
        }
    }

    /**
     * Changes the layout of label group model, where row collects the spans of earlier groups.
     * With spans 3 and 2, model 1 acts on rows 3 and 4. Mode 0 expands the rows, 1 collapses each
     * row to a PaddedMargin of 7, 2 collapses them and shows only the first, 3 and 4 show or hide
     * the rows and the whole header strip, and 5 shows the rows with their sliders hidden. Any
     * other value changes no row but still relays out the panel.
     */
    public final void setMode(int model, int newMode) {
        int row = 0;
        for (int i = 0; i < config.getLabelCount(); i++) {
            if (i == model) {
                switch (newMode) {
                    case 0:
                        for (int j = 0; j < config.getSpan(i); j++) {
                            rows[row].setVisible(true);
                            rows[row].setCollapsed(false);
                            rowLayouts[row].setMargin(new Stretch());
                            row++;
                        }
                        headerLayouts[i].setMargin(new Stretch(config.getSpan(i), 0, 0, 0, 0));
                        headerPanel.invalidate();
                        break;
                    case 1:
                        for (int j = 0; j < config.getSpan(i); j++) {
                            rows[row].setVisible(true);
                            rows[row].setCollapsed(true);
                            rowLayouts[row].setMargin(new PaddedMargin(7, 0, 0, 0, 0));
                            row++;
                        }
                        // The collapsed header margin scales with the row count, so a span of 3
                        // gives a PaddedMargin of 21.
                        headerLayouts[i].setMargin(new PaddedMargin(config.getSpan(i) * 7, 0, 0, 0, 0));
                        headerPanel.invalidate();
                        break;
                    case 2:
                        for (int j = 0; j < config.getSpan(i); j++) {
                            rows[row].setCollapsed(true);
                            rowLayouts[row].setMargin(new Stretch());
                            if (j == 0) {
                                rows[row].setVisible(true);
                            } else {
                                rows[row].setVisible(false);
                            }
                            row++;
                        }
                        // The header cell drops to Stretch(1) to match the single row that stays
                        // visible.
                        headerLayouts[i].setMargin(new Stretch(1, 0, 0, 0, 0));
                        headerPanel.invalidate();
                        break;
                    case 3:
                        for (int j = 0; j < config.getSpan(i); j++) {
                            rows[row].setVisible(true);
                            row++;
                        }
                        // headerPanel holds every group's header, so modes 3 and 4 show or hide
                        // all of them, not only this group's.
                        headerPanel.setVisible(true);
                        headerPanel.invalidate();
                        break;
                    case 4:
                        for (int j = 0; j < config.getSpan(i); j++) {
                            rows[row].setVisible(false);
                            row++;
                        }
                        headerPanel.setVisible(false);
                        headerPanel.invalidate();
                        break;
                    case 5:
                        for (int j = 0; j < config.getSpan(i); j++) {
                            rows[row].setVisible(true);
                            rows[row].hideSlider(true);
                            rowLayouts[row].setMargin(new Stretch());
                            row++;
                        }
                        headerLayouts[i].setMargin(new Stretch(config.getSpan(i), 0, 0, 0, 0));
                        headerPanel.invalidate();
                        break;
                }
            } else {
                // Skips this group's rows so that row points at the next group's first row. The
                // rows array must hold at least the summed spans up to and including model, or
                // indexing fails.
                row += config.getSpan(i);
            }
        }

        // invalidate marks the layout as stale, validate lays it out at once and repaint schedules
        // the redraw with the new margins.
        invalidate();
        validate();
        repaint();
    }

    /**
     * Sets each view's showAverage flag and each slider's showLowerLimit flag to the argument;
     * this method changes no row layout or collapsed state.
     */
    public final void setCollapsed(boolean collapsed) {
        for (ParallelView view : views) {
            view.setShowAverage(collapsed);
        }
        for (RangeSliderView slider : sliders) {
            slider.setShowLowerLimit(collapsed);
        }
    }

    /**
     * Sets each view's showMedian flag and each slider's showUpperLimit flag to the argument; this
     * method itself calls no setVisible and changes no margin.
     */
    public final void hideSliders(boolean hide) {
        for (ParallelView view : views) {
            view.setShowMedian(hide);
        }
        for (RangeSliderView slider : sliders) {
            slider.setShowUpperLimit(hide);
        }
    }


}
