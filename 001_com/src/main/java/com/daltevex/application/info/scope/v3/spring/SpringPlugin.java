/*
 * Builds the dockable spring panel for a dataset page, along with its toolbar actions. init stores
 * the host and its page model, and it must run before the other methods. isEnabled and
 * createComponent both depend on the page having a Sammon model. createComponent chains a range
 * model through the theme models and creates zoom and theme focus actions that share it. It then
 * lays out the panel with a zoom strip and theme toggles. dispose releases those actions and
 * clears their fields, so a repeated call does nothing.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.actions.FocusAction;
import com.daltevex.application.info.actions.ZoomAction;
import com.daltevex.application.info.scope.v3.ContentHost;
import com.daltevex.application.info.scope.v3.InfoScopePlugin;
import com.daltevex.application.info.scope.v3.viewport.AdjustableRangeModel;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.button.CompactButton;
import com.daltevex.button.CompactToggleButton;
import com.daltevex.color.RGBColorModel;
import com.daltevex.component.PanelBase;
import com.daltevex.data.DataTable;
import com.daltevex.docking.Anchor;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.docking.Dockable;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.IntMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.resources.ResourceManager;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.swing.actions.DelegatingAction;
import com.daltevex.util.swing.actions.LabelAction;
import com.daltevex.util.swing.e.ActionLabel;

import java.awt.Color;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SpringPlugin extends InfoScopePlugin {

    /**
     * Host passed to init; it supplies the theme, the settings, the toolbar and the resource
     * manager used while building.
     */
    private ContentHost context;

    /**
     * Page model taken from the host in init; it is null until then.
     */
    private InfoModel datasetModel;

    /**
     * One focus action per theme model, created in createComponent and released in dispose.
     */
    FocusAction[] themesActions;

    /**
     * The three zoom actions share one range model, and all three are null when the page has no
     * Sammon model.
     */
    private ZoomAction zoomInAction;
    private ZoomAction zoomOutAction;
    private ZoomAction zoomResetAction;

    @Override
    public void init(ContentHost context) {
        this.context = context;
        this.datasetModel = context.getPage();
    }

    @Override
    public boolean isEnabled() {
        // Enabled exactly when the page carries a Sammon model, the same test createComponent uses
        // to decide whether to build a panel.
        if (datasetModel.getSammon() != null)
            return true;
        else
            return false;
    }

    @Override
    public Dockable createDockable() {

        // The title falls back to the English text when the theme has no value for the key; the
        // cast expects a String to be stored.
        String title = (String) context.getTheme().getValueOrDefault("header.thematicsimilarities.label", "Thematic Similarities");
        // The icon resource is resolved relative to this class's package.
        return new DecoratedDockable(createComponent(), title, new ImageIcon(getClass().getResource("icon16x16.png")));
    }

    @Override
    public int getAnchor() {
        return Anchor.DEFAULT;
    }


    /**
     * Returns null when the page has no Sammon model, otherwise the assembled panel. Each call
     * creates new actions, overwrites the action fields and adds more actions to the host toolbar.
     */
    public JComponent createComponent() {

        final DataTable themes = datasetModel.getThemes();
        // Without per-theme models the Sammon model stands alone as the single theme model.
        final SpringModel themeModels[] = datasetModel.getThemeModels() != null ? datasetModel.getThemeModels() : new SpringModel[]{datasetModel.getSammon()};

        final SpringPanel springPanel;
        if (datasetModel.getSammon() != null) {

            // Starts from the page's Sammon controller; each theme then wraps the previous range
            // model, so the zoom actions act on the outermost one.
            AdjustableRangeModel rangeModel = datasetModel.getSammonController();

            if (themes != null) {
                // Wraps only as many times as there are both theme rows and theme models; for
                // example, 3 rows and 2 models give two wraps.
                for (int i = 0; i < Math.min(themes.size(), themeModels.length); i++) {
                    rangeModel = new AdjustableRangeModel(themeModels[i], datasetModel.getPlotModel(), datasetModel.getScopeDataModel(), rangeModel);
                }
            }

            // All three zoom actions receive the same chained range model, so zooming in, zooming
            // out and resetting all act on one shared range.
            zoomInAction = new ZoomAction(datasetModel, rangeModel, 1, context.getTheme());
            zoomOutAction = new ZoomAction(datasetModel, rangeModel, 2, context.getTheme());
            zoomResetAction = new ZoomAction(datasetModel, rangeModel, 0, context.getTheme());

            springPanel = new SpringPanel(
                    datasetModel.getSammon(),
                    rangeModel,
                    datasetModel.getAxisModel(),
                    datasetModel.getPlotModel(),
                    datasetModel.getScopeDataModel(),
                    datasetModel.getHistogramModel(),
                    datasetModel.getStatistics(),
                    zoomInAction,
                    zoomOutAction,
                    zoomResetAction,
                    datasetModel.getProperties(),
                    context.getSettings()
            );
        } else {
            zoomInAction = null;
            zoomOutAction = null;
            zoomResetAction = null;
            springPanel = null;
        }

        final CompactToggleButton[] themesButtons;

        if (datasetModel.getSammon() != null && themes != null) {

            // Buttons and actions are sized by the theme models, and row i of the themes table
            // supplies the label for model i.
            themesButtons = new CompactToggleButton[themeModels.length];
            themesActions = new FocusAction[themeModels.length];
            for (int rowIndex = 0; rowIndex < themesActions.length; rowIndex++) {
                final int i = rowIndex;
                // Looks up the Label column without a locale; the button strip later looks it up
                // again with the resource manager's locale.
                String label = (String) themes.getValueAt(rowIndex, themes.getColumnIndex("Label"));
                // The button array is handed over before it is filled; it is the same array object
                // that the next loop populates.
                themesActions[i] = new ThemeAction(this, label, springPanel, datasetModel, themeModels[i], i, themesButtons, rowIndex);
            }

            for (int i = 0; i < themesButtons.length; i++) {
                themesButtons[i] = new CompactToggleButton(themesActions[i], context.getSettings());
                themesButtons[i].setSelected(false); // will be resolved in the next step
            }

            // The first theme starts selected, which needs at least one theme model.
            themesButtons[0].setSelected(true);

            // Theme actions also appear in the host toolbar, next to the zoom reset action added
            // below.
            context.getToolbar().getActionGroup().addAll(themesActions);  // toolbar with the focus view buttons
        }
        else
            themesButtons = null;

        context.getToolbar().getActionGroup().add(zoomResetAction);

        JComponent springComponent = null;
        if (springPanel != null) {

            // Zoom in and zoom out appear as compact "+" and "-" buttons that delegate to the
            // shared zoom actions.
            final CompactButton zoomInButton = new CompactButton(new DelegatingAction(zoomInAction, "+"), context.getSettings());
            final CompactButton zoomOutButton = new CompactButton(new DelegatingAction(zoomOutAction, "-"), context.getSettings());
            new CompactButton(zoomResetAction, context.getSettings());

            springComponent = createSpringPanel(springPanel, context.getTheme(), zoomInButton, zoomOutButton, themesButtons, themes, context.getModel());
        }

        return springComponent;
    }

    /**
     * Lays out the zoom strip (label, +, -, then an empty stretching panel). When themes exist, it
     * appends a label and one colored toggle per theme. It then stacks an empty top panel, the
     * stretched spring panel and the strip vertically.
     */
    private JComponent createSpringPanel(SpringPanel springPanel, PreferenceStore theme, AbstractButton zoomInButton, AbstractButton zoomOutButton, CompactToggleButton[] themeButtons, DataTable themes, ResourceManager resources) {

        final Container buttonPanel;
        {
            buttonPanel = new PanelBase(new ZeroMargin());
            ActionLabel zoomLabel = new ActionLabel(new LabelAction("label.zoom.label", theme), context.getSettings());
            buttonPanel.add(zoomLabel, new FixedMargin(2, 0, 2, 2));
            buttonPanel.add(zoomInButton, new FixedMargin(2, 2, 2, 2));
            buttonPanel.add(zoomOutButton, new FixedMargin(2, 2, 2, 2));

            buttonPanel.add(new JPanel(), new Stretch());
        }

        if (themeButtons != null) {

            // Added the focus view toggles
            ActionLabel focusLabel = new ActionLabel(new LabelAction("label.theme.label", theme), context.getSettings());
            buttonPanel.add(focusLabel, new FixedMargin(2, 0, 2, 2));

            for (int i = 0; i < themeButtons.length; i++) {

                // Column indices are looked up again on every pass, and the Label column is
                // resolved for the resource manager's locale.
                int nameColumn = themes.getColumnIndex("Name");
                int labelColumn = themes.getColumnIndex("Label", resources.getLocale());
                int colorColumn = themes.getColumnIndex("Color");

                themes.getValueAt(i, nameColumn);
                themes.getValueAt(i, labelColumn);
                // The Color column must hold an RGBColorModel; any other value type fails the
                // cast.
                Color themeColor = ((RGBColorModel) themes.getValueAt(i, colorColumn)).getColor();

                // The tint is set both as the plain background and through client properties at
                // 0.4 alpha.
                themeButtons[i].setBackground(themeColor);
                // Synthetica specific
                themeButtons[i].putClientProperty("Synthetica.background", themeColor);
                themeButtons[i].putClientProperty("Synthetica.background.alpha", 0.4f);

                buttonPanel.add(themeButtons[i], new FixedMargin(2, 2, 2, 2));
            }

            resources.addListener(new ThemeColorUpdater(this, themes, resources, themeButtons));
        }

        PanelBase topPanel = new PanelBase(new ZeroMargin());

        JComponent panel = new PanelBase(new VerticalStripLayout());
        panel.add(topPanel, new IntMargin());

        panel.add(springPanel, new Stretch());
        panel.add(buttonPanel, new IntMargin());

        return panel;
    }

    /**
     * Each action is disposed once and its field set to null, so calling dispose again, or before
     * createComponent, does nothing.
     */
    public void dispose() {
        if (themesActions != null) {
            for (FocusAction themesAction : themesActions) {
                themesAction.dispose();
            }
            themesActions = null;
        }

        if (zoomInAction != null){
            zoomInAction.dispose();
            zoomInAction = null;
        }

        if (zoomOutAction != null){
            zoomOutAction.dispose();
            zoomOutAction = null;
        }

        if (zoomResetAction != null){
            zoomResetAction.dispose();
            zoomResetAction = null;
        }
    }
}
