package com.daltevex.util.swing.treetable;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;

import javax.swing.tree.TreePath;

/**
 * Tree-table model that can take part in drag and drop; the constants give the side of a row a
 * drop targets.
 */
public interface DNDJTreeTableModel extends TreeTableModel {

	/**
	 * Drop onto the row itself, making the data part of that node.
	 */
	public final static int INTO = 0;
	/**
	 * Drop just above the row.
	 */
	public final static int BEFORE = 1;
	/**
	 * Drop just below the row.
	 */
	public final static int AFTER = 2;

	/**
	 * Tells if the dragged data was a valid drop on a row and updates it if
	 * valid.
	 * 
	 * @param path
	 *            the path of the row to where the data is to set.
	 * @param which
	 *            the side of the drop (INTO, BEFORE or AFTER)
	 * @param data
	 *            the dragged data
	 * @param row
	 *            the row the data is dropped on.
	 * @return true if data was a valid drop on the row and updated.
	 */
	public boolean dropOnRow(TreePath path, int which, Object data, int row);

	/**
	 * Tell if dragged data would result in a valid drop on the selected row.
	 * 
	 * @param path
	 *            the path of the row to where the data is to set.
	 * @param which
	 *            the side of the drop (INTO, BEFORE or AFTER)
	 * @param e
	 *            the DropTargetDragEvent
	 * @param row
	 *            the row the data is dropped on.
	 * @return true if data is valid on the row.
	 */
	public boolean dropAcceptable(TreePath path, int which, DropTargetDragEvent e, int row);

	/**
	 * Asks model to provide data to be dragged.
	 * 
	 * @param paths
	 *            The selection paths, possibly disjoined, selected in the
	 *            JTreeTable
	 * @return the Transferable model data wrapper for the selected row.
	 */
	public Transferable getTransferable(TreePath[] paths);
}
