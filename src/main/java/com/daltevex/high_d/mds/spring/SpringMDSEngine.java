package com.daltevex.high_d.mds.spring;

import com.daltevex.high_d.mds.AbstractMDSEngine;
import com.daltevex.molap.dataframe.matrix.Matrix;
import com.daltevex.timer.CPExecutor;

/**
 * A multidimensional scaling engine that lays the rows out as masses joined by springs whose rest
 * lengths are their distances.
 */
public abstract class SpringMDSEngine extends AbstractMDSEngine {

    /**
     * Subclasses need setParameters called as well before their run command can work; the executor
     * alone is not enough.
     */
    public SpringMDSEngine(CPExecutor executor) {
        super(executor);
    }

    /**
     * @param spring         the model the positions are written to
     * @param distanceMatrix the distances between the rows
     * @param length         the number of iterations
     */
    public abstract void setParameters(SpringModel spring, Matrix distanceMatrix, int length);
}
