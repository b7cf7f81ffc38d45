/*
 * Builds the docked window content for one trend display document. setDocument asks the subclass
 * for a TrendDisplayFactory and creates a single time series plot. It then docks an optional
 * configuration panel on the left, the plot on top, and a table and an events list below. The
 * colorTheme property is shared by the plot view, the root window's style classes and the Options
 * menu radio item. Overridable hooks let subclasses fill the Edit, Create, Window and Help menus,
 * and close disposes the application properties.
 */
package com.daltevex.application.trenddisplay.document;

import com.daltevex.application.document.AbstractView;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.docking.AttachAnchor;
import com.daltevex.docking.DockingFactory;
import com.daltevex.docking.DockingPanel;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.DarkColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.trenddisplay.TrendDisplayFactory;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlot;

import java.util.Set;

/**
 * Generic over the platform's component, color, font and format types and the data's row, column
 * and value types; a subclass binds them by supplying the TrendDisplayFactory.
 */
public abstract class AbstractTrendDisplayView<Component, Row, Column, Value, Color, Font, Format>
        extends AbstractView<Component, TrendDisplayDocument>
        implements TrendDisplayView<Component> {

    /**
     * The two theme instances offered by addColorThemeMenuItem; colorTheme starts as the light
     * one.
     */
    private final ColorTheme<Color> lightColorTheme;
    private final ColorTheme<Color> darkColorTheme;
    /**
     * Protected so subclasses can read or set the theme. The listener added in customizeWindow
     * restyles the window on each change, and the plot view is handed this same property.
     */
    protected final MutableProperty<ColorTheme<Color>> colorTheme;

    // A null set of views means that all views are visible
    private final Property<Set<String>> views = null;

    protected final CPFactory<Component, Font, ?, Color> cpFactory;
    private final DockingFactory<Component> dockingFactory;
    private final DocumentBasedApplicationProperties properties;

    /**
     * Captured once from the docking panel in the constructor, so the host has a component before
     * any document is set; later docking happens inside it.
     */
    private final Component nativeComponent;
    /**
     * Stays null until setDocument runs; createConfiguration reads it.
     */
    private TrendDisplayDocument document;

    private DockingPanel<Component> dockingPanel;

    public AbstractTrendDisplayView(CPFactory<Component, Font, ?, Color> cpFactory,
                                    DockingFactory<Component> dockingFactory,
                                    DocumentBasedApplicationProperties properties) {
        this.properties = properties;
        this.cpFactory = cpFactory;
        this.dockingFactory = dockingFactory;

        // Default color theme
        this.lightColorTheme = new LightColorTheme<>((CPColorFactory<Color>) cpFactory);
        this.darkColorTheme = new DarkColorTheme<>((CPColorFactory) cpFactory);
        // Every view starts with the light theme; customizeWindow and the plot read this property.
        this.colorTheme = new SimpleProperty<>(lightColorTheme);

        this.dockingPanel = dockingFactory.createDockingPanel(false);
        dockingPanel.setHorizontalFirstDividerSize(250);

        this.nativeComponent = dockingPanel.getNativeComponent();
    }

    @Override
    public void init() {

    }

    public DocumentBasedApplicationProperties getProperties() {
        return properties;
    }

    @Override
    public void setDocument(TrendDisplayDocument document) {
        // Compares by reference, so passing the same document again does nothing. The field is
        // assigned before the panels are built because createConfiguration reads this.document.
        if (this.document != document) {
            this.document = document;

            final TrendDisplayFactory<Component, Color, Font, Format, Row, Column, Value> trendDisplayFactory = createTrendDisplayFactory();
            final TimeSeriesPlot<Component, Color, Font, Row, Column> timeSeriesPlot = trendDisplayFactory.createTimeSeriesPlot();
            // The plot view receives the property itself rather than its current value, so it can
            // follow later theme changes.
            timeSeriesPlot.getView().setColorTheme(colorTheme);

            // Configuration
            final ConfigurationPanel<Component, Color, Font, Row, Column, Value> configuration = viewVisible("Configuration") ? createConfiguration() : null;
            if (configuration != null) {
                configuration.setModel(document, timeSeriesPlot);

                // The icon is a classpath resource path; the plot, table and events dockables pass
                // null and get no icon.
                final DockingPanel.CPDockable<Component> dockable = dockingPanel.createNakedDockable(configuration.getMainComponent().getNativeComponent(), "Configuration", "com/daltevex/application/trenddisplay/icons/configurableAppearance16.png");
                dockingPanel.attach(dockable, AttachAnchor.LEFT);
            }

            // Time series plot
            {
                final DockingPanel.CPDockable<Component> dockable = dockingPanel.createNakedDockable(trendDisplayFactory.createTimeSeriesPlotPanel(timeSeriesPlot).getNativeComponent(), "Time Series", null);
                dockingPanel.attach(dockable, AttachAnchor.TOP);
            }

            // Time series table
            {
                final DockingPanel.CPDockable<Component> dockable = dockingPanel.createNakedDockable(trendDisplayFactory.createTimeSeriesTable().getNativeComponent(), "Table", null);
                dockingPanel.attach(dockable, AttachAnchor.BOTTOM);
            }

            // Events list
            {
                final DockingPanel.CPDockable<Component> dockable = dockingPanel.createNakedDockable(trendDisplayFactory.createEventsTable().getNativeComponent(), "Events", null);
                // Attached at BOTTOM after the table, using the same anchor.
                dockingPanel.attach(dockable, AttachAnchor.BOTTOM);
            }
        }
    }

    protected abstract TrendDisplayFactory<Component, Color, Font, Format, Row, Column, Value> createTrendDisplayFactory();

    /**
     * True when there is no filter, when the filter's value is null, or when the set contains the
     * name; with a filter of {"Table"}, asking for "Configuration" returns false.
     */
    public boolean viewVisible(final String view) {
        return views == null || views.getValue() == null || views.getValue().contains(view);
    }

    /**
     * The default panel is bound to the document field, so it must be called after setDocument
     * assigns it; subclasses override this to supply another panel or null.
     */
    public ConfigurationPanel<Component, Color, Font, Row, Column, Value> createConfiguration() {
        final DefaultConfigurationPanel<Component, Color, Font, Row, Column, Value> configurationPanel = new DefaultConfigurationPanel<>(document, cpFactory);
        return configurationPanel;
    }

    @Override
    public void close() {
        properties.dispose();
    }

    @Override
    public TrendDisplayDocument getDocument() {
        return document;
    }

    @Override
    public void customizeWindow(final CPWindow<?, Component> rootPanel) {
        // Sets the "root" class, registers the listener, then applies the current theme once, so
        // the window is styled right away and again after every change.
        rootPanel.setStyleClass("root");
        colorTheme.addPropertyListener(new PropertyListener<ColorTheme<Color>>() {
            @Override
            public void propertyChanged(PropertyEvent<ColorTheme<Color>> event) {
                updateStyleClass(rootPanel, event.getNewValue());
            }
        });
        updateStyleClass(rootPanel, colorTheme.getValue());
    }

    private void updateStyleClass(final CPWindow<?, Component> rootPanel, final ColorTheme<Color> colorTheme) {
        // Either adds dark and bp3-dark and drops light, or the reverse, so only one of light and
        // dark remains after each call.
        if (colorTheme.isDark()) {
            rootPanel.addStyleClass("dark", "bp3-dark");
            rootPanel.removeStyleClass("light");
        } else {
            rootPanel.addStyleClass("light");
            rootPanel.removeStyleClass("dark", "bp3-dark");
        }
    }

    @Override
    public void customizeMenuBar(CPMenuBar<Component> menuBar) {
        // Menus are added in this order: Edit, Options, any menus from createCreateMenu, Window,
        // Help.
        final CPMenu<Component> edit = menuBar.addMenu("Edit");
        customizeEditMenu(edit);

        final CPMenu<Component> options = menuBar.addMenu("Options");
        customizeOptionsMenu(options);

        createCreateMenu(menuBar);
        createWindowMenu(menuBar);
        createHelpMenu(menuBar);
    }

    protected void createWindowMenu(CPMenuBar<Component> menuBar) {
        final CPMenu<Component> window = menuBar.addMenu("Window");
        customizeWindowMenu(window);
    }

    protected void customizeWindowMenu(CPMenu<Component> options) {

    }

    /**
     * Empty hook; an override adds its menus between Options and Window.
     */
    protected void createCreateMenu(CPMenuBar<Component> menuBar) {

    }

    protected void createHelpMenu(CPMenuBar<Component> menuBar) {
        final CPMenu<Component> window = menuBar.addMenu("Help");
        customizeHelpMenu(window);
    }

    protected void customizeHelpMenu(CPMenu<Component> options) {

    }

    @Override
    public void customizeStatusBar(CPStatusBar<Component> statusBar) {
    }

    protected void customizeEditMenu(CPMenu<Component> edit) {
    }

    protected void customizeOptionsMenu(CPMenu<Component> options) {
        // A separator, then the theme radio; an override that calls this keeps the theme choice.
        options.addSeparator();
        addColorThemeMenuItem(options);
    }

    protected void addColorThemeMenuItem(CPMenu<Component> options) {
        // Offers the two theme instances from the constructor as the radio choices for colorTheme.
        options.addRadio("Color Theme", colorTheme, lightColorTheme, darkColorTheme);
    }

    @Override
    public Component getNativeComponent() {
        return nativeComponent;
    }
}
