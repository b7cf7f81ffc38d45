package com.daltevex.mds;

import java.util.EventListener;

/**
 * Hears of the progress of a layout computation.
 */
public interface MdsProgressListener extends EventListener {

    /**
     * Runs on the thread that calls fireProgress, which need not be the Swing event thread.
     */
    void progressChanged(MdsProgressEvent progress);
}
