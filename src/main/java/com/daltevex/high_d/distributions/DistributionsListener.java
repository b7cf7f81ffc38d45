package com.daltevex.high_d.distributions;

import java.util.EventListener;

/**
 * Told when the distributions model has changed, so that the views refresh.
 */
public interface DistributionsListener extends EventListener {

    /**
     * Carries no details of what changed, so a listener has to refresh everything it shows.
     */
    void distributionsChanged();
}
