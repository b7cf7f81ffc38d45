package com.daltevex.high_d.mds;

/**
 * Computes a layout of the rows step by step in the background; listeners hear of each step and
 * of the end.
 */
public interface MDSEngine {

    void startEngine();

    void stopEngine();

    /**
     * In AbstractMDSEngine, false before the first start and after cancelling.
     */
    boolean isAlive();

    double computeStress();

    void addEngineListener(MDSEngineListener engineListener);

    void removeEngineListener(MDSEngineListener engineListener);
}
