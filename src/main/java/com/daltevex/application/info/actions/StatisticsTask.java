/*
 * Worker-thread body for IndustryBrowserAction. It queues a wait cursor, builds the table while
 * passing it the progress monitor, and queues opening that table, with every UI step run on the
 * event thread.
 */
package com.daltevex.application.info.actions;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

import com.daltevex.data.DataTable;
import com.daltevex.data.export.TableModelAdapter;
import com.daltevex.data.table.ProgressTableModel;
import com.daltevex.util.error.ErrorHandler;

import nu.xom.ParsingException;

final class StatisticsTask implements Runnable {
	final IndustryBrowserAction owner;
	private final ProgressMonitor monitor;
	StatisticsTask(final IndustryBrowserAction x0, final ProgressMonitor monitor) {
		super();
		this.owner = x0;
		this.monitor = monitor;
	}
	public void run() {
		SwingUtilities.invokeLater(new ShowIndustryWaitCursorTask(this));
		try {
			final DataTable loader = new TableModelAdapter(new ProgressTableModel(monitor));
			SwingUtilities.invokeLater(new OpenIndustryDataTask(this, loader));
		} catch (ParsingException e) {
			ErrorHandler.getInstance().handle(e);
		}
		SwingUtilities.invokeLater(new ResetIndustryCursorTask(this));
	}
}
