package com.daltevex.high_d.mds;

import com.daltevex.high_d.mds.quality.QualityEngine;
import com.daltevex.molap.dataframe.matrix.Matrix;
import com.daltevex.timer.CPExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract multidimensional scaling engine.
 *
 * @see MDSEngine
 */
public abstract class AbstractMDSEngine implements MDSEngine {
    /**
     * The listeners.
     */
    private final List<MDSEngineListener> listeners = new CopyOnWriteArrayList<MDSEngineListener>();

    /**
     * Runs the command built by createRunCommand in increments; the handle in cancelable is what
     * stop and the alive checks read.
     */
    private final CPExecutor executor;
    private CPExecutor.Cancelable cancelable;

    public AbstractMDSEngine(CPExecutor executor) {
        this.executor = executor;
    }

    @Override
    public double computeStress() {
        return QualityEngine.computeStress(getModel(), getDistanceTable());
    }

    /**
     * The model the engine writes the coordinates to.
     */
    public abstract MDSModel getModel();

    protected abstract Matrix getDistanceTable();

    @Override
    public void startEngine() {
        // Each call schedules a new run and replaces the handle, so an earlier run can no longer
        // be cancelled through stopEngine.
        cancelable = executor.scheduleIncremental(createRunCommand());
    }

    @Override
    public void stopEngine() {
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isAlive() {
        // Before the first start both isAlive and isInterrupted are false and true respectively;
        // after that they are exact opposites.
        return cancelable != null && !cancelable.isCancelled();
    }

    /**
     * Meant for the run command to poll between increments, so it can stop once cancelled.
     */
    public boolean isInterrupted() {
        return cancelable == null || cancelable.isCancelled();
    }

    public abstract CPExecutor.Command createRunCommand();

    /**
     * Adds an engine listener.
     *
     * @param engineListener The listener.
     */
    public void addEngineListener(final MDSEngineListener engineListener) {
        listeners.add(engineListener);
    }

    /**
     * Removes an engine listener.
     *
     * @param engineListener The listener.
     */
    public void removeEngineListener(final MDSEngineListener engineListener) {
        listeners.remove(engineListener);
    }

    /**
     * Sends an engineIterated event.
     *
     * @param event The event.
     */
    protected void notifyEngineIterated(final MDSEngineEvent event) {
        // The copy-on-write list lets a listener add or remove listeners during this loop without
        // a ConcurrentModificationException; that change takes effect from the next event.
        for (MDSEngineListener listener : listeners) {
            listener.engineIterated(event);
        }
    }

    /**
     * Sends an engineFinished event.
     *
     * @param event The event.
     */
    protected void notifyEngineFinished(final MDSEngineEvent event) {
        for (MDSEngineListener listener : listeners) {
            listener.engineFinished(event);
        }
    }

}
