/*
 * Border layout for the tabbed pane's tab area. It sizes the pane as the largest tab content plus
 * the tab strip, and it decides whether the scroll controls show. At layout time it also hides
 * every content-panel child except the selected tab's component. After the border layout has
 * placed the children, it refreshes the stored tab rectangles.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;
import de.javasoft.swing.plaf.basic.TabScrollController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public final class TabAreaLayout extends BorderLayout implements SwingConstants {

    private JTabbedPane tabbedPane;
    private BasicJYTabbedPaneUI ui;

    public TabAreaLayout(JTabbedPane tabbedPane, BasicJYTabbedPaneUI ui2) {
        ui = ui2;
        this.tabbedPane = tabbedPane;
    }

    public final void addLayoutComponent(Component component, Object constraints) {
        super.addLayoutComponent(component, constraints);
    }
    
    public final Dimension preferredLayoutSize(Container parent) {
    	return computeSize(false);
    }

    public final Dimension minimumLayoutSize(Container parent) {
        return computeSize(true);
    }

    /**
     * The parent argument is not read; all sizes come from the tabbed pane and its UI, using the
     * minimum or the preferred sizes of the tab components.
     */
    private Dimension computeSize(boolean min) {
        int tabPlacement = tabbedPane.getTabPlacement();
        Insets insets = tabbedPane.getInsets();
        Insets contentBorderInsets = ui.getContentBorderInsets(tabPlacement);
        Insets tabAreaInsets = ui.getTabAreaInsets(tabPlacement);
        Dimension dimension;
        int maxTabWidth = (dimension = new Dimension(0, 0)).width;
        int maxTabHeight = dimension.height;
        int i = 0;
        // Finds the largest width and the largest height across all tab components; components or
        // sizes that are null are skipped, and the two maxima may come from different tabs.
        while(true) {
        	if (i < tabbedPane.getTabCount()) {
                Component component;
                if ((component = tabbedPane.getComponentAt(i)) != null) {
                    Dimension size;
                    if ((size = min? component.getMinimumSize() : component.getPreferredSize()) != null) {
                        maxTabHeight = Math.max(size.height, maxTabHeight);
                        maxTabWidth = Math.max(size.width, maxTabWidth);
                    }
                }
                i++;
                continue;
            }

            int tabW = maxTabWidth + 0;
            int tabH = maxTabHeight + 0;
            // For top or bottom tabs, the strip height is added to the content height. For
            // example, contents of 100x50 and 80x70 with a 30-pixel strip and no insets give
            // height 70+30=100 and width max(100, widest tab).
            switch (tabPlacement) {
                case LEFT: // fall through
                case RIGHT: {
                    // Left and right placements add the strip width to the content width instead
                    // and take the larger of the two heights.
                    tabH = Math.max(tabH, ui.calculateMaxTabHeight(tabPlacement));
                    tabW += ui.calculateMaxTabWidth(tabPlacement) + tabAreaInsets.top + tabAreaInsets.bottom;
                    break;
                }

                default: {
                    tabW = Math.max(tabW, ui.calculateMaxTabWidth(tabPlacement));
                    tabH += ui.calculateMaxTabHeight(tabPlacement) + tabAreaInsets.top + tabAreaInsets.bottom;
                    break;
                }
            }

            // Finally, the pane insets and the content border insets are added on both axes.
            return new Dimension(tabW + insets.left + insets.right + contentBorderInsets.left + contentBorderInsets.right,
            		             tabH + insets.bottom + insets.top + contentBorderInsets.top + contentBorderInsets.bottom);
        }
    }

    /**
     * Shows the scroll controls when the tabs don't fit and shows only the selected tab's component.
     */
    public final void layoutContainer(Container parent) {
    	// Refreshes control visibility and tab fonts before measuring, so the preferred tab sizes
    	// used below are current.
    	ui.updateControlsVisibility();
        ui.updateTabFonts();
        de.javasoft.swing.plaf.basic.TabsPanel2 tabArea = ui.getTabList();
        de.javasoft.swing.plaf.basic.TabsPanel2 t = ui.getTabList();
        TabScrollController viewport = ui.getTabViewport();
        JPanel lc = ui.getLeadingControls();
        JPanel tc = ui.getTrailingControls();  
        int lcTcW = lc.getWidth() + tc.getWidth();
        int lcTcH = lc.getHeight() + tc.getHeight();
        boolean controlsVisible = (lc.isVisible() | tc.isVisible());
        boolean vertical = tabbedPane.getTabPlacement() == LEFT || tabbedPane.getTabPlacement() == RIGHT;
        // Measures along the tab run, using heights for left or right placement and widths
        // otherwise.
        int minTabsW = vertical? t.getPreferredSize().height : t.getPreferredSize().width; 
        // Control sizes are added back only while the controls are visible, so the room measured
        // is the viewport plus any controls. For example, a 300-pixel viewport with two visible
        // 40-pixel controls counts 380 and shows controls only when the tabs need more.
        int totalW = vertical? viewport.getSize().height + (controlsVisible? lcTcH : 0) : viewport.getSize().width + (controlsVisible? lcTcW : 0);
        boolean showControls = totalW < minTabsW;
        
        // The pane's show strategy ALWAYS or NEVER overrides the measured result; other strategies
        // keep it.
        switch (((de.javasoft.swing.ExtendedTabbedPane) tabbedPane).getTabControlsShowStrategy()) {
        	case ALWAYS: showControls = true; break;
        	case NEVER: showControls = false; break;
        	default: break;
        }
        
        // The leading controls also stay visible while the tab overview is enabled, even when
        // scrolling is not needed.
        lc.setVisible(showControls || ((de.javasoft.swing.ExtendedTabbedPane) tabbedPane).getTabOverviewEnabled());
        tc.setVisible(showControls);
        
        int i;
        // With a selected tab, only its component stays visible in the content panel; with no
        // selection (-1), visibility is left untouched. Visibility is changed only when it
        // differs, to avoid needless updates.
        if ((i = tabbedPane.getSelectedIndex()) >= 0) {
            Component c = tabbedPane.getComponentAt(i);
            Component[] components;
            i = (components = ((de.javasoft.swing.ExtendedTabbedPane)tabbedPane).getContentPanel().getComponents()).length;

            for (int j=0;j<i;j++) {
            	Component c2;
            	if (c == (c2 = components[j]) && !c2.isVisible()) {
                    c2.setVisible(true);
                } else if (c != c2 && c2.isVisible()) {
                    c2.setVisible(false);
                }
            }
        }
        
        // The tab rectangles are refreshed after the border layout has set the child bounds, so
        // they reflect the new positions.
        super.layoutContainer(parent);
        tabArea.updateTabRects();
    }
    
}
