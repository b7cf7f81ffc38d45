/*
 * One cell of the tab overview: a title row with the tab's title, icon and a close button, above a
 * scaled thumbnail of the tab's content. The painted look and the title colours follow a state
 * built from whether the tab is selected, disabled or hovered. PreviewMouseListener flips the
 * hover flag, and OverviewCallback supplies the thumbnail through setImage. Clicking the preview
 * or closing it disposes the enclosing TabOverviewDialog.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.painter.TabbedPanePainter;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public class TabPreviewPanel extends JPanel{

    JYTabbedPane tabbedPane;
    int tabIndex;
    private JLabel titleLabel;
    /**
     * Thumbnail and its target size, read by PreviewImagePanel for painting and preferred size;
     * null until the first image arrives.
     */
    BufferedImage image;
    int imageWidth;
    int imageHeight;
    /**
     * True while the pointer is over the panel, which adds the HOVER flag to the component state.
     */
    boolean hovered;

    public TabPreviewPanel(JYTabbedPane tabbedPane, int tabIndex, TabButtonFactory buttonFactory){
        this.tabbedPane = tabbedPane;
        this.tabIndex = tabIndex;
        setName("JYTabbedPane.TabOverviewPreviewPanel");
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(getPreviewInsets(tabbedPane)));
        titleLabel = new JLabel(tabbedPane.getTitleAt(tabIndex));
        titleLabel.setName("JYTabbedPane.TabOverviewPreviewTitle");
        titleLabel.setIcon(tabbedPane.getIconAt(tabIndex));
        updateTitleStyle();
        final JPanel titlePanel = new JPanel(new BorderLayout());
        titlePanel.setName("JYTabbedPane.TabOverviewPreviewTitlePanel");
        titlePanel.setOpaque(false);
        titlePanel.add(titleLabel);
        titlePanel.setMinimumSize(new Dimension());
        titlePanel.setBorder(new EmptyBorder(SyntheticaLookAndFeel.getInsets(
                "JYTabbedPane.tabOverview.previewTitlePane.insets",
                (Component) tabbedPane, new Insets(0, 2, 1, 2))));
        // The close button is given the action of the matching tab's own close button in the
        // tabbed pane's UI, and the cast requires a BasicJYTabbedPaneUI.
        final AbstractButton closeButton = buttonFactory.createButton(tabbedPane, tabIndex,
                ((BasicJYTabbedPaneUI) tabbedPane.getUI()).getTabList().getTab(tabIndex).getCloseButton().getAction());
        // PreviewClickListener then closes or rebuilds the overview.
        closeButton.addActionListener(new PreviewClickListener(this, tabbedPane));
        titlePanel.add(closeButton, "After");
        final PreviewImagePanel previewPanel = new PreviewImagePanel(this, null);
        previewPanel.setName("JYTabbedPane.TabOverviewPreviewImagePanel");
        // Disabled tabs get no mouse listener, so they can't be selected from the overview and
        // never show hover.
        if (tabbedPane.isEnabledAt(tabIndex)) addMouseListener(new PreviewMouseListener(this));
        add(titlePanel, BorderLayout.NORTH);
        add(previewPanel);
        applyComponentOrientation(tabbedPane.getComponentOrientation());
    }

    protected void paintComponent(final Graphics g){
        super.paintComponent(g);
        TabbedPanePainter.getInstance().paintTabPreview(tabbedPane, this, getComponentState(), tabIndex, g, 0, 0, getWidth(), getHeight());
    }

    public final int getTabIndex(){
        return tabIndex;
    }

    public final JYTabbedPane getTabbedPane(){
        return tabbedPane;
    }

    static Insets getPreviewInsets(JTabbedPane tabbedPane){
        return SyntheticaLookAndFeel.getInsets("JYTabbedPane.tabOverview.previewPanel.insets",
                (Component) tabbedPane, new Insets(2, 2, 2, 2));
    }

    /**
     * Reached on the event thread through OverviewCallback. revalidate lets the image panel's
     * preferred size follow the new thumbnail size.
     */
    public final void setImage(BufferedImage image, int width, int height){
        this.image = image;
        this.imageWidth = width;
        this.imageHeight = height;
        revalidate();
        repaint();
    }

    public final void closeDialog(){
        TabOverviewDialog dialog = (TabOverviewDialog)SwingUtilities.getAncestorOfClass(TabOverviewDialog.class, this);
        dialog.dispose();
    }

    public final SyntheticaStateSet getComponentState(){
        SyntheticaStateSet state = new SyntheticaStateSet(tabIndex == tabbedPane.getSelectedIndex() ?
                        SyntheticaState.SELECTED : SyntheticaState.UNDEFINED);
        // The range check stops an index left over from removed tabs from querying a missing tab;
        // such a preview is treated as enabled.
        if (tabIndex >= 0 && tabIndex < tabbedPane.getTabCount()){
            if (!tabbedPane.isEnabledAt(tabIndex)) state.addFlag(SyntheticaState.DISABLED);
        }
        if (hovered) state.addFlag(SyntheticaState.HOVER);
        return state;
    }

    /**
     * Acts only under a Synthetica look and feel. It picks the label style for the current state,
     * so selected, disabled and hovered titles each get their own colour and font style.
     */
    final void updateTitleStyle(){
        final LookAndFeel laf = UIManager.getLookAndFeel();
        if (laf instanceof SyntheticaLookAndFeel){
            SyntheticaStateSet state = getComponentState();
            SynthStyle style = SyntheticaLookAndFeel.getStyle(titleLabel, Region.LABEL);
            SynthContext cntx = new SynthContext(titleLabel, Region.LABEL, style, state.getFlags());
            titleLabel.setForeground(new Color(style.getColor(cntx, ColorType.TEXT_FOREGROUND).getRGB()));
            final Font uiFont = SyntheticaLookAndFeel.getFont();
            final Font styleFont = style.getFont(cntx);
            final boolean enabled = SyntheticaLookAndFeel.getBoolean("Synthetica.font.enabled", titleLabel, true);
            // When Synthetica.font.enabled is true (the default), the title keeps the global
            // font's family and size and takes only the state's style, such as bold. Otherwise it
            // uses the style's font unchanged.
            titleLabel.setFont(enabled ? new Font(uiFont.getFamily(), styleFont.getStyle(), uiFont.getSize()) : styleFont);
        }
    }
}
