/*
 * Repaints the FilterList on every probe event from the list's filter, whatever the index or
 * state.
 */
package com.daltevex.application.info.scope.v3.list;

final class RepaintProbeListener implements ProbeEventListener {
	final FilterList filterList;

	RepaintProbeListener(FilterList filterList) {
		this.filterList = filterList;
	}

	public void onProbeEvent(ProbeEvent e) {
		filterList.repaint();
	}
}
