/*
 * Holds one probed index and a probing flag, starting at 0 and false, and fires a ProbeEvent to
 * listeners when they change.
 */
package com.daltevex.application.info.scope.v3.list;

public class SelectableProbe extends AbstractProbeSource {

    private int index;
    private boolean probing;
    private final ListDataSource dataSource;

    public SelectableProbe(ListDataSource dataSource) {
        this.dataSource = dataSource;
        initialize();
        dataSource.addListener(new SelectionRelay(this));
    }

    public boolean isProbing() {
        return probing;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(Object source, int index) {
        // While probing is off, index changes are stored without any event; listeners hear of them
        // only while probing is on.
        if (this.index != index) {
            this.index = index;
            if (isProbing()) {
                fireEvent(new ProbeEvent(source, this, index, isProbing()));
            }
        }
    }

    public void setProbing(Object source, boolean probing) {
        // Each real toggle of probing fires an event carrying the current index, so listeners
        // learn the position as probing starts.
        if (this.probing != probing) {
            this.probing = probing;
            fireEvent(new ProbeEvent(source, this, index, isProbing()));
        }
    }

    private void initialize() {
        index = 0;
        probing = false;
    }
}
