/*
 * Shows a progress dialog for a running dataset computation, with a live view of the selection, a
 * progress bar, a Refresh box and Cancel and Enough buttons. The constructor builds and shows the
 * dialog, then wires listeners that refresh the view on progress, stop the worker, or stop it and
 * close the dialog. Calling installListeners turns Enough into Ok and adds mouse handling on the
 * view. Ok then runs saveTheme, which copies the view's coordinates into the theme model, gives it
 * an id unique among the theme tree's top-level themes and adds it to that tree.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.layout.ZeroMargin;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.Percent;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.mds.MdsDataset;
import com.daltevex.mds.MdsSelection;
import com.daltevex.mds.MdsView;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class ProgressDialog2 {

    /**
     * Owned dialog window; both Cancel and saveTheme dispose it.
     */
    final JDialog dialog;
    /**
     * The running computation; its progress events drive the bar and view refresh, and Cancel and
     * Enough stop it.
     */
    final MdsDataset worker;
    /**
     * View over the selection passed in; its coordinates become the saved theme's coordinates.
     */
    final MdsView view;
    private JButton enoughButton;
    private MdsSelection graph;
    private final String themeName;
    /**
     * Theme that saveTheme fills in and adds to themeTree.
     */
    private final com.daltevex.application.info.data.v3.thematic.DataTreeNode themeModel;
    private final DefaultMutableTreeNode node;
    private final Integer depth;
    private final com.daltevex.application.info.data.v3.thematic.DistillerModel themeTree;
    /**
     * Read on each progress event to decide whether the view is redrawn; the Refresh check box
     * changes it.
     */
    boolean refreshEnabled = true;

    /**
     * The dialog is modeless, so setVisible returns at once and the listener wiring that follows
     * runs right after the dialog appears.
     */
    public ProgressDialog2(Component parent, Component location, MdsDataset worker, MdsSelection graph, com.daltevex.application.info.data.v3.thematic.DataTreeNode themeModel, String themeName, DefaultMutableTreeNode node, Integer depth, com.daltevex.application.info.data.v3.thematic.DistillerModel themeTree) {
        this.worker = worker;
        this.graph = graph;
        this.themeModel = themeModel;
        this.themeName = themeName;
        this.node = node;
        this.depth = depth;
        this.themeTree = themeTree;
        view = new MdsView(graph);

        // The box starts ticked because refreshEnabled defaults to true.
        JCheckBox refreshCheckBox = new JCheckBox("Refresh", refreshEnabled);
        // The bar's range is 0 to 3000, and progress values are set on it only cast to int,
        // without scaling.
        JProgressBar progressBar = new JProgressBar(0, 3000);

        JPanel progressPanel = new JPanel();

        progressPanel.setLayout(new VerticalStripLayout());

        JPanel plotPanel = new JPanel();
        plotPanel.setLayout(new ZeroMargin());
        plotPanel.add(new JPanel(), new Stretch());
        plotPanel.add(progressPanel, new Percent(100, 0, 0, 0, 0));
        plotPanel.add(new JPanel(), new Stretch());

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new ZeroMargin());

        buttonPanel.add(refreshCheckBox, new FixedMargin());

        JButton cancelButton = new JButton("Cancel");
        enoughButton = new JButton("Enough");
        buttonPanel.add(new JPanel(), new Stretch());
        buttonPanel.add(cancelButton, new FixedMargin());
        buttonPanel.add(enoughButton, new FixedMargin());

        progressPanel.add(new JPanel(), new Stretch());
        progressPanel.add(view, new Percent(100, 0, 0, 0, 0));
        progressPanel.add(new JPanel(), new Stretch());

        plotPanel.validate();
        progressPanel.validate();
        buttonPanel.validate();

        JPanel content = new JPanel();
        content.setLayout(new VerticalStripLayout());
        content.add(plotPanel, new Stretch());
        content.add(progressBar, new FixedMargin());
        content.add(buttonPanel, new FixedMargin());

        content.validate();

        // The dialog is owned by the window that holds parent, while it is placed relative to
        // location, which may be a different component.
        Window window = SwingUtilities.windowForComponent(parent);
        dialog = new JDialog(window, "Progress");
        dialog.setLocationRelativeTo(location);
        dialog.setSize(400, 400);
        dialog.getContentPane().setLayout(new OverlayLayout(dialog.getContentPane()));
        dialog.getContentPane().add(content);
        dialog.validate();
        dialog.setVisible(true);
        refreshCheckBox.addActionListener(new RefreshToggleListener(this, refreshCheckBox));
        worker.addProgressListener(new ProgressListener(this, progressBar));
        cancelButton.addActionListener(new CancelAction(this));
        // Enough starts as a stop action, and installListeners later replaces it with Ok on the
        // same button.
        enoughButton.setAction(new EnoughAction(this));
    }

    /**
     * Called by the Refresh box; the next progress event reads the new value.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * setAction replaces the button's text and behaviour, and one listener object serves both
     * mouse clicks and mouse motion on the view.
     */
    public void installListeners() {
        enoughButton.setAction(new OkAction(this));
        ViewMouseListener listener = new ViewMouseListener(this);
        view.addMouseListener(listener);
        view.addMouseMotionListener(listener);
    }

    /**
     * Axis labels are always set to X and Y before the coordinates are copied from the view.
     */
    public void saveTheme() {
        themeModel.setXLabel("X");
        themeModel.setYLabel("Y");
        themeModel.setCoordinates(view.getCoordinates());

        String uniqueId = null;
        String uniqueName = null;
        // The base id is the lower-cased name with a theme- prefix; e.g. Sales gives theme-sales,
        // then theme-sales-1, theme-sales-2 and so on while each is taken.
        String id = "theme-" + themeName.toLowerCase();

        // Append an increasing suffix until the id is not used by any existing theme
        int i = 0;
        do {
            boolean unique = true;
            // Only the root's direct children that are DataTreeNode instances are compared; deeper
            // nodes and other node types are ignored.
            for (int m = 0; m < themeTree.getRootNode().getChildCount(); m++) {
                TreeNode child = themeTree.getRootNode().getChildAt(m);
                if (child instanceof com.daltevex.application.info.data.v3.thematic.DataTreeNode) {
                    if (((com.daltevex.application.info.data.v3.thematic.DataTreeNode) child).getId().equals(id)) {
                        unique = false;
                        break;
                    }
                }
            }

            // The name stays the plain theme name whichever id is chosen, so two themes can share
            // a name but not an id.
            if (unique) {
                uniqueId = id;
                uniqueName = themeName;
            }
            // The suffix advances even after a match, but the loop condition then ends it, so that
            // extra id is never used.
            i++;
            id = "theme-" + themeName.toLowerCase() + "-" + i;
        } while (uniqueId == null);

        themeModel.setId(uniqueId);
        themeModel.setName(uniqueName);
        themeTree.addTheme(themeModel);

        // The dialog closes only after the theme has been added.
        dialog.dispose();
    }
}
