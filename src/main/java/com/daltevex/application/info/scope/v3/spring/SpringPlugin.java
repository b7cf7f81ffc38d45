/*
 * Dock plugin that shows the current dataset's primary view as a zoomable point display with
 * optional theme buttons. init must run first, because isEnabled and createComponent read the
 * dataset model it stores. createComponent chains view bounds through the theme views, builds zoom
 * actions, a SpringPanel and one toggle action per theme, and registers actions with the info
 * store. It then lays everything out in a top bar and a main panel; dispose releases the actions
 * and the panel it created.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.actions.FocusAction;
import com.daltevex.application.info.actions.ZoomAction;
import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeDockPlugin;
import com.daltevex.application.info.scope.v3.viewport.AnimatedViewBounds;
import com.daltevex.button.ActionButton;
import com.daltevex.button.ToggleButton;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.docking.DockAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.layout.IntMargin;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.layout.FixedMargin;
import com.daltevex.component.PanelBase;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.swing.Disposable;
import com.daltevex.util.swing.actions.DelegatingAction;
import com.daltevex.util.swing.text.LocalizedText;
import com.daltevex.util.swing.label.MLabel;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SpringPlugin extends InfoScopeDockPlugin implements Disposable {

    private InfoScopeContext context;
    private ScopeContext datasetModel;

    private ZoomAction zoomInAction;
    private ZoomAction zoomOutAction;
    private ZoomAction zoomResetAction;
    /**
     * Holds one action per theme view, and stays null when no theme section was built.
     */
    FocusAction[] themesActions;
    private SpringPanel springPanel;


    @Override
    public void init(InfoScopeContext context) {
        this.context = context;
        this.datasetModel = context.getCurrentInfo();
    }

    @Override
    public boolean isEnabled() {
        // Enabled only when a primary view exists, which is the same condition under which
        // createComponent builds a panel instead of returning null.
        if (datasetModel.getPrimaryView() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Dockable createDockable() {
        // The data store supplies the title under this key; the given text is used when the key
        // has no value.
        String title = context.getDataStore().getValue("header.thematicsimilarities.label", "Thematic Similarities");
        // The icon is loaded relative to this class's package, so the image must sit beside the
        // class on the classpath.
        return new DecoratedDockable(createComponent(),
                title,
                new ImageIcon(getClass().getResource("icon16x16.png")));
    }

    @Override
    public DockAnchor getAnchor() {
        return DockAnchor.CENTER;
    }

    public JComponent createComponent() {
        DataTable themesData = datasetModel.getThemesData();
        SpringDataModel[] themeViews;
        // Without theme views, the primary view alone serves as the single theme view, so the
        // arrays built below have length one.
        if (datasetModel.getThemeViews() != null) {
            themeViews = datasetModel.getThemeViews();
        } else {
            themeViews = new SpringDataModel[1];
            themeViews[0] = datasetModel.getPrimaryView();
        }

        if (datasetModel.getPrimaryView() != null) {
            // The Sammon controller is the innermost bounds, and each theme view wraps the
            // previous bounds in a new AnimatedViewBounds. With two themes the chain is sammon,
            // then bounds(theme0, sammon), then bounds(theme1, that); the outermost one goes to
            // the zoom actions and the panel.
            AnimatedViewBounds viewBounds = datasetModel.getSammonController();

            if (themesData != null) {
                // Indexes themeViews by theme row, stopping at whichever of the theme views or the
                // rows in themesData runs out first.
                for (int i = 0; i < Math.min(themesData.getRowCount(), themeViews.length); i++) {
                    viewBounds = new AnimatedViewBounds(themeViews[i], datasetModel.getRowSelection(), datasetModel.getRowFilter(), viewBounds);
                }
            }

            // All three zoom actions share the outermost bounds; only the numeric argument tells
            // them apart.
            zoomInAction = new ZoomAction(datasetModel, viewBounds, 1, context.getDataStore());
            zoomOutAction = new ZoomAction(datasetModel, viewBounds, 2, context.getDataStore());
            zoomResetAction = new ZoomAction(datasetModel, viewBounds, 0, context.getDataStore());

            // The panel always draws the primary view; theme views enter only through the bounds
            // chain and the theme actions.
            springPanel = new SpringPanel(
                    datasetModel.getPrimaryView(),
                    viewBounds,
                    datasetModel.getRowColors(),
                    datasetModel.getRowSelection(),
                    datasetModel.getRowFilter(),
                    datasetModel.getRowOrder(),
                    datasetModel.getRowHighlight(),
                    zoomInAction, zoomOutAction, zoomResetAction,
                    datasetModel.getProperties(),
                    context.getDockSettings()
            );
        } else {
            springPanel = null;
            zoomInAction = zoomOutAction = zoomResetAction = null;
        }

        ToggleButton[] themesButtons = null;
        // Theme buttons need both a primary view and theme data; otherwise themesButtons stays
        // null and the top bar gets no theme section.
        if ((datasetModel.getPrimaryView() != null) && (themesData != null)) {
            themesButtons = new ToggleButton[themeViews.length];
            themesActions = new FocusAction[themeViews.length];
            for (int i = 0; i < themesActions.length; i++) {
                final int currentTheme = i;
                // Theme i takes its label from row i of themesData, so the data must have at least
                // as many rows as there are theme views.
                String label = (String) themesData.getValueAt(currentTheme, themesData.getColumnIndex("Label"));
                // Each action receives the shared button array while it is still empty; the
                // buttons created below are stored into that same array, so the actions see them.
                themesActions[i] = new SpringThemeAction(this,
                                label,
                                springPanel,
                                datasetModel,
                                themeViews[currentTheme], currentTheme, themesButtons, currentTheme);
            }

            for (int i = 0; i < themesButtons.length; i++) {
                themesButtons[i] = new ToggleButton(themesActions[i]);
                // All buttons start unselected; only the first theme, if any, is then selected.
                themesButtons[i].setSelected(false);
            }
            if (themesButtons.length > 0) {
                themesButtons[0].setSelected(true);
            }

            context.getInfoStore().getActionRegistry().registerThemeActions(themesActions);
        }

        context.getInfoStore().getActionRegistry().registerZoomResetAction(zoomResetAction);


        JComponent springPanelWithLegend;
        if (springPanel != null) {
            // The buttons named previous and next carry zoom in and zoom out, relabelled as + and
            // - through DelegatingAction; viewAllButton uses the reset action unchanged.
            ActionButton previousButton = new ActionButton(
                    new DelegatingAction(zoomInAction, "+")
            );
            ActionButton nextButton = new ActionButton(
                    new DelegatingAction(zoomOutAction, "-")
            );
            ActionButton viewAllButton = new ActionButton(
                    zoomResetAction
            );

            // This wrapper is what createDockable receives; it is null when there is no primary
            // view.
            springPanelWithLegend = createSpringPanel(springPanel,
                    context.getDataStore(),
                    previousButton, nextButton, themesButtons,
                    themesData,
                    context.getSettings()
            );
        } else {
            springPanelWithLegend = null;
        }

        return springPanelWithLegend;
    }

    /**
     * Builds a top bar from the zoom label and buttons, a stretching filler, and then the theme
     * label and coloured theme buttons. It stacks an empty left bar, the spring panel and the top
     * bar in a vertical strip, in that order.
     */
    private JComponent createSpringPanel(SpringBase springPanel,
                                         PropertyStore properties,
                                         AbstractButton previousButton, AbstractButton nextButton,
                                         ToggleButton[] themesButtons, DataTable themesData,
                                         LocaleResources resources) {
        PanelBase topBar;
        {
            topBar = new PanelBase(new ZeroMargin());

            // The label text is looked up by key in the property store and rendered with the dock
            // settings as its rendering hints.
            topBar.add(new MLabel(
                            new LocalizedText("label.zoom.label", properties),
                            context.getDockSettings()),
                    new FixedMargin(2, 0, 2, 2))
            ;

            topBar.add(previousButton, new FixedMargin(2, 2, 2, 2));
            topBar.add(nextButton, new FixedMargin(2, 2, 2, 2));
            // The empty panel takes the remaining space between the zoom buttons and the theme
            // section.
            topBar.add(new JPanel(), new Stretch());

            if (themesButtons != null) {
                topBar.add(new MLabel(
                        new LocalizedText("label.theme.label", properties),
                        context.getDockSettings()),
                        new FixedMargin(2, 0, 2, 2))
                ;

                // theme buttons
                for (int i = 0; i < themesButtons.length; i++) {
                    // The column indexes are looked up again on every pass, and the label column
                    // is chosen for the resources' locale.
                    int nameColumn = themesData.getColumnIndex("Name");
                    int labelColumn = themesData.getColumnIndex("Label", resources.getLocale());
                    int color = themesData.getColumnIndex("Color");

                    String name = (String) themesData.getValueAt(i, nameColumn);
                    String label = (String) themesData.getValueAt(i, labelColumn);
                    // The Color column must hold RGBColorModel values, or this cast throws
                    // ClassCastException.
                    Color themeColor = ((RGBColorModel) themesData.getValueAt(i, color)).getColor();

                    // The colour is set both as the plain Swing background and as Synthetica
                    // client properties, with alpha 0.4.
                    themesButtons[i].setBackground(themeColor);
                    themesButtons[i].putClientProperty("Synthetica.background", themeColor);
                    themesButtons[i].putClientProperty("Synthetica.background.alpha", 0.4f);
                    topBar.add(themesButtons[i], new FixedMargin(2, 2, 2, 2));
                }

                // The updater is registered on the resources together with the theme data and this
                // same button array.
                resources.addListener(new SpringThemeColorUpdater(this, themesData, resources, themesButtons));
            }
        }

        PanelBase leftBar;
        {
            leftBar = new PanelBase(new ZeroMargin());
        }

        PanelBase panel = new PanelBase(new VerticalStripLayout());
        panel.add(leftBar, new IntMargin());
        panel.add(springPanel, new Stretch());
        panel.add(topBar, new IntMargin());

        return panel;
    }

    /**
     * Releases every action the plugin created, then the spring panel (which ends its view's
     * repaint thread), and nulls them, so a second call does nothing.
     */
    public void dispose() {
        // The null checks let dispose run even when createComponent never built these objects, or
        // built only some of them.
        if (themesActions != null) {
            for (FocusAction action : themesActions) {
                action.dispose();
            }
            themesActions = null;
        }

        if (zoomInAction != null) {
            zoomInAction.dispose();
            zoomInAction = null;
        }
        if (zoomOutAction != null) {
            zoomOutAction.dispose();
            zoomOutAction = null;
        }
        if (zoomResetAction != null) {
            zoomResetAction.dispose();
            zoomResetAction = null;
        }

        if (springPanel != null) {
            springPanel.dispose();
            springPanel = null;
        }
    }

}
