/*
 * Stand-in for the property change handler of the commercial Synthetica Addons tabbed pane UI
 * (de.javasoft, not served on Maven Central). Written from its caller, the tree's tabbed pane UI, and
 * the events the tree's tabbed pane fires: it keeps the tab list in step with the pane's tabs (a tab
 * inserted, removed, retitled, given a tab component), turns the tab area when the placement changes,
 * applies the tab properties (gap, fonts, close buttons, tab controls) and installs the hover preview
 * of the tabs while the pane enables it.
 */
package de.javasoft.swing.plaf.basic;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import de.javasoft.swing.ExtendedTabbedPane;
import de.javasoft.swing.TabLayout;

public class TabPaneHandler implements PropertyChangeListener {

    private final BasicJYTabbedPaneUI ui;
    private TabPreviewHandler previewHandler;

    public TabPaneHandler(BasicJYTabbedPaneUI ui) {
        this.ui = ui;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        ExtendedTabbedPane pane = ui.getTabbedPane();
        TabsPanel2 list = ui.getTabList();
        String name = e.getPropertyName();
        Object value = e.getNewValue();
        if ("insertTab".equals(name)) {
            ui.installTab(pane, (Integer) value);
            tabsChanged();
        } else if ("removeTab".equals(name)) {
            list.removeTab((Integer) value);
            tabsChanged();
        } else if ("indexForTabComponent".equals(name)) {
            list.removeTab((Integer) value);
            ui.installTab(pane, (Integer) value);
        } else if ("title".equals(name) || "icon".equals(name) || "toolTipText".equals(name)) {
            list.updateTabAt((Integer) value);
        } else if ("tabPlacement".equals(name)) {
            ui.updateContainerOrientation(pane, (Integer) e.getOldValue(), (Integer) value);
            ui.updateTabBorders();
        } else if ("tabGap".equals(name)) {
            ((TabLayout) list.getLayout()).setGap(value == null ? 0 : (Integer) value);
        } else if ("font".equals(name) || "paintSelectedTabBold".equals(name)) {
            ui.updateTabFonts();
        } else if ("closeButtonStrategy".equals(name)) {
            ui.updateControlsVisibility();
        } else if ("showScrollButtons".equals(name) || "showPopupButton".equals(name) || "tabControlsPosition".equals(name)
                || "tabOverviewEnabled".equals(name)) {
            ui.updateTabControlsVisibility(pane.getTabControlsPosition(), pane.getShowScrollButtons(), pane.getShowPopupButton(),
                    pane.getTabOverviewEnabled());
        } else if ("tabPreviewOnHoverEnabled".equals(name)) {
            setPreviewOnHover(Boolean.TRUE.equals(value));
        } else if ("Synthetica.MOUSE_OVER".equals(name)) {
            list.repaint();
            return;
        } else {
            return;
        }
        pane.revalidate();
        pane.repaint();
    }

    /**
     * The pane changes its selection before it tells of an inserted or removed tab, so the titles
     * refreshed then were read with the tab list one tab off: they are read again.
     */
    private void tabsChanged() {
        ui.refreshTabComponents();
        ui.updateTabBorders();
        ui.updateControlsVisibility();
    }

    private void setPreviewOnHover(boolean enabled) {
        if (enabled == (previewHandler != null)) {
            return;
        }
        if (enabled) {
            previewHandler = new TabPreviewHandler(ui, (byte) 0);
            ui.tabPane.addPropertyChangeListener(previewHandler);
            ui.getTabViewport().addMouseListener(previewHandler);
            ui.getTabViewport().addMouseWheelListener(previewHandler);
        } else {
            ui.tabPane.removePropertyChangeListener(previewHandler);
            ui.getTabViewport().removeMouseListener(previewHandler);
            ui.getTabViewport().removeMouseWheelListener(previewHandler);
            previewHandler = null;
        }
    }
}
