/*
 * The constructor takes an object and a config but stores neither.
 */
package com.daltevex.application.info.scope.v3.parallel;

public final class ParallelViewHolder {

    public ParallelViewHolder(Object ould, ParallelViewConfig config) {

    }

}
