/*
 * Immutable record of a probe change: the object that caused it, the ProbeSource, the probed index
 * and whether probing is on. SelectableProbe creates these for its listeners.
 */
package com.daltevex.application.info.scope.v3.list;

public class ProbeEvent {
    private final Object source;
    private final ProbeSource probeSource;
    private final int index;
    private final boolean probing;

    public ProbeEvent(Object source, ProbeSource probeSource, int index, boolean probing) {
	this.source = source;
	this.probeSource = probeSource;
	this.index = index;
	this.probing = probing;
    }

    @Override
    public String toString() {
	return getClass().getName() + "[source=" + source + ",listProbeModel=" + probeSource + ",index=" +
	    index + ",isProbing=" + probing + "]";
    }
}
