package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.JYTabbedPane;

import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Preview tab close button model
 */
final class PreviewButtonModel extends DefaultButtonModel {

    private final int tabIndex;
    private final JYTabbedPane tabbedPane;
    private final JButton button;

    PreviewButtonModel(TabButtonFactory owner, int tabIndex, JYTabbedPane tabbedPane, JButton button) {
        this.tabIndex = tabIndex;
        this.tabbedPane = tabbedPane;
        this.button = button;
    }

    /**
     * An index at or beyond the current tab count counts as enabled, which avoids an out-of-range
     * lookup after tabs are removed. While super() runs the pane is not set yet, and the model's own
     * flag answers.
     */
    @Override
    public boolean isEnabled() {
        return tabbedPane == null ? super.isEnabled() : tabIndex < tabbedPane.getTabCount() ? tabbedPane.isEnabledAt(tabIndex) : true;
    }

    /**
     * "Selected" here means the enclosing preview panel is hovered. A button that is not inside a
     * TabPreviewPanel is never selected.
     */
    @Override
    public boolean isSelected() {
        TabPreviewPanel previewPanel = (TabPreviewPanel) SwingUtilities.getAncestorOfClass(TabPreviewPanel.class, button);
        if(previewPanel==null){
            return false;
        }
        SyntheticaStateSet state = previewPanel.getComponentState();
        return state.hasFlag(SyntheticaState.HOVER);            
    }
}
