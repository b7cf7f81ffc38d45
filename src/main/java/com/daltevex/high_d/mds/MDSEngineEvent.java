package com.daltevex.high_d.mds;

/**
 * An event.
 */
public class MDSEngineEvent {

    /**
     * The engine.
     */
    private final MDSEngine engine;

    /**
     * The iteration.
     */
    private final int iteration;

    /**
     * Creates a progress event.
     *
     * @param engine    The engine.
     * @param iteration The iteration.
     */
    public MDSEngineEvent(final MDSEngine engine,
                          final int iteration) {
        this.engine = engine;
        this.iteration = iteration;
    }

    /**
     * Returns the engine.
     *
     * @return The engine.
     */
    public MDSEngine getEngine() {
        return engine;
    }

    /**
     * Returns the iteration.
     *
     * @return The iteration.
     */
    public long getIteration() {
        // Widened from the int given to the constructor, so the value never exceeds the int range.
        return iteration;
    }

    @Override
    public String toString() {
        return "MDSEngineEvent{" +
               "engine=" + engine +
               ", iteration=" + iteration +
               '}';
    }
}
