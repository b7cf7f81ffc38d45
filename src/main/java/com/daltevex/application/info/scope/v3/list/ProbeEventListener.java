/*
 * Receives each ProbeEvent that an AbstractProbeSource subclass fires to its listeners.
 */
package com.daltevex.application.info.scope.v3.list;

public interface ProbeEventListener {
    void onProbeEvent(ProbeEvent e);
}
