/*
 * Receives an engine's events: one per iteration, one at finish.
 */
package com.daltevex.high_d.mds;

import java.util.EventListener;

public interface MDSEngineListener extends EventListener {

    void engineIterated(MDSEngineEvent e);

    void engineFinished(MDSEngineEvent e);
}
