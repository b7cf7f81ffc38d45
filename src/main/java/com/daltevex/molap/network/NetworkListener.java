package com.daltevex.molap.network;

import java.util.EventListener;

/**
 * Told when the nodes or links of a network change.
 */
public interface NetworkListener extends EventListener {

    /**
     * Called after the network is rebuilt.
     */
    void networkChanged();
}
