package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.javasoft.swing.plaf.tabOverview.TabComponent;

class ExtendedTabbedPaneTest {

    /**
     * With the SELECTED_TAB strategy only the selected tab shows its close button; removing and
     * moving tabs keeps the titles of the tab strip in step with the pane's tabs.
     */
    @Test
    void closeButtonsFollowTheStrategyAndTheStripFollowsTheTabs() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ExtendedTabbedPane pane = new ExtendedTabbedPane();
            for (String title : List.of("A", "B", "C", "D")) {
                pane.addTab(title, new JPanel());
            }
            pane.setCloseButtonStrategy(CloseButtonMode.SELECTED_TAB, false);
            pane.setSelectedIndex(2);
            pane.setSize(400, 200);
            pane.doLayout();
            // Only tab C at index 2, the selected one, shows its close button.
            assertEquals(List.of(false, false, true, false), strip(pane, true));

            // Removing B moves C to index 1; the selection stays on C, so its button is still the
            // one shown.
            pane.removeTabAt(1);
            pane.doLayout();
            assertEquals(List.of("A", "C", "D"), strip(pane, false));
            assertEquals(List.of(false, true, false), strip(pane, true));

            pane.moveTab(0, 2);
            assertEquals(List.of("C", "D", "A"), strip(pane, false));
            // After A moves from the front to the end, index 2, which now holds A, is selected.
            assertEquals(2, pane.getSelectedIndex());
        });
    }

    /** The titles (or whether the close button shows) of the tabs in the strip, in order. */
    private static List<Object> strip(ExtendedTabbedPane pane, boolean closeButtons) {
        List<Object> result = new ArrayList<>();
        for (Object tab : pane.getBasicTabbedPaneUI().getTabs()) {
            TabComponent c = (TabComponent) tab;
            result.add(closeButtons ? c.getCloseButton().isVisible() : ((JLabel) c.getContentComponent()).getText());
        }
        return result;
    }
}
