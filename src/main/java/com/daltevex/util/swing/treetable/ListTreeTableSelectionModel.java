package com.daltevex.util.swing.treetable;

import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * All updates to the ListTreeTableSelectionModel are latched by the
 * updatingListSelectionModel flag. Both the list selection and the tree
 * selection have to be updated when updating the one or the other.
 * 
 */
public class ListTreeTableSelectionModel extends TreeTableSelectionModel {
    /** Set to true when we are updating the ListSelectionModel. */
    protected boolean updatingListSelectionModel;
    /**
     * Null until setTree is called; the tree gives the row-to-path mapping.
     */
    private JTree tree;

    public ListTreeTableSelectionModel() {
        getListSelectionModel().addListSelectionListener
			(createListSelectionListener());
    }

    public void setTree(JTree tree) {
	this.tree = tree;
    }

    @Override
    public synchronized void clearSelection() {
	
	// Without a tree no row mapping exists, so only the tree selection is cleared.
	if (tree != null) {
	    // A clear coming from the list listener is skipped to avoid re-entry.
	    if (!updatingListSelectionModel) {
	       updatingListSelectionModel = true;

	       try {
		   super.clearSelection();
		   super.resetRowSelection();
	       } finally {
		   updatingListSelectionModel = false;
	       }
	    }
	} else {

	    // there is no tree, therefore call super directly
	    updatingListSelectionModel = true;
	    super.clearSelection();
	    updatingListSelectionModel = false;
	}
    }

    /**
     * Returns the listener to add to the ListSelectionModel. The value returned
     * from this method is added as a listener to the ListSelectionModel.
     */
    protected ListSelectionListener createListSelectionListener() {
        return new ListSelectionHandler();
    }

    /**
     * Invoked when the selection state of the list has changed. Resets the
     * selection in the tree.
     */
    protected synchronized void updateSelectedPathsFromSelectedRows(ListSelectionEvent e) {
        // Guard against the list change this model itself triggers.
        if (!updatingListSelectionModel) {

            updatingListSelectionModel = true;

            try {
                // Only the final event of a drag-select is handled.
                if (!e.getValueIsAdjusting()) {
                    
                    // Get the indexes
                    int lead = getListSelectionModel().getLeadSelectionIndex();
                    int anchor = getListSelectionModel().getAnchorSelectionIndex();
                    int min = Math.min(lead, anchor);
                    int max = Math.max(lead, anchor);

		    // If the ListSelectionModel is not empty, the indexes are invalid, remove the selection
		    if (!getListSelectionModel().isSelectionEmpty() && (min == -1 || max == -1)) {
			super.clearSelection();

		    } else {
		    
			// Walks rows between lead and anchor, e.g. anchor 2 and lead 5 visit rows 2 to 5; each
			// selected row replaces the path, so the last one wins.
			boolean pathFound = false;
			for (int counter = min; counter <= max; counter++)
			{
			    if (getListSelectionModel().isSelectedIndex(counter)) {


				TreePath selPath = tree.getPathForRow(counter);

				if (selPath != null) {
				    super.setSelectionPath(selPath);
				    pathFound = true;
				}
			    }
			}

			if (!pathFound) {
			    super.clearSelection();
			}

			TreePath path = getSelectionPath();
			// Needs a tree; a null tree here throws.
			int row = tree.getRowForPath(path);
			
			if (path != null) {
			    getListSelectionModel().setLeadSelectionIndex(row);
			    getListSelectionModel().setAnchorSelectionIndex(row);
			}
		    }
		}
	    } finally {
		updatingListSelectionModel = false;
	    }
	}
    }

    /** Class responsible for calling updateSelectedPathsFromSelectedRows when
     * the selection of the list changes. */
    class ListSelectionHandler implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            updateSelectedPathsFromSelectedRows(e);
        }
    }

    /**
     * Package-private access to the inherited list selection model.
     */
    ListSelectionModel getListSelectionModel() {
	return listSelectionModel;
    }

    @Override
    public synchronized void resetRowSelection() {
        if (!updatingListSelectionModel) {

            updatingListSelectionModel = true;
            try {
                super.resetRowSelection();
            } finally {
                updatingListSelectionModel = false;
            }
            // Sets updatingListSelectionModel to false
        }
    }


    @Override
    public void setSelected(DefaultMutableTreeNode node){
        // Same as the parent method, repeated here so it goes through the synchronized override.
        setSelectionPath(new TreePath(node.getPath()));
    }

    @Override
	public DefaultMutableTreeNode getSelected() {
		// Throws if nothing is selected.
		return (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
    }

    @Override
    public synchronized void setSelectionPath(TreePath path) {

	if (tree != null) {
	    
	    // Ignored while the list change is being mirrored.
	    if (!updatingListSelectionModel) {
		updatingListSelectionModel = true;
		
		try {
		    if (path != null) {
			super.setSelectionPath(path);

			int row = tree.getRowForPath(path);
			// Keeps the list selection on the row of the new path.
			getListSelectionModel().setSelectionInterval(row, row);
		    }

		} finally {
		    updatingListSelectionModel = false;
		}
	    }
	} else {

	    // there is no tree, therefore call super directly
	    updatingListSelectionModel = true;
	    super.setSelectionPath(path);
	    updatingListSelectionModel = false;
	}
    }
}
