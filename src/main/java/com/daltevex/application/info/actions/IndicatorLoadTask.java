/*
 * Runs off the event thread and builds the indicator table for the action's keys, passing the
 * progress monitor to the model. It queues three steps onto the Swing event thread, in this order:
 * show a wait cursor, open a data view on the loaded table, reset the cursor.
 */
package com.daltevex.application.info.actions;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

import com.daltevex.data.DataTable;
import com.daltevex.data.export.TableModelAdapter;
import com.daltevex.data.table.IndicatorTableModel;

final class IndicatorLoadTask implements Runnable {
	final RetrieveIndicatorsAction action;
	private final ProgressMonitor monitor;
	IndicatorLoadTask(final RetrieveIndicatorsAction a, final ProgressMonitor monitor) {
		super();
		this.action = a;
		this.monitor = monitor;
	}
	public void run() {
		SwingUtilities.invokeLater(new ShowWaitCursorTask(this));
		final DataTable loader = new TableModelAdapter(new IndicatorTableModel(action.keys, monitor));
		SwingUtilities.invokeLater(new OpenDataViewTask(this, loader));
		SwingUtilities.invokeLater(new ResetCursorTask(this));
	}
}
