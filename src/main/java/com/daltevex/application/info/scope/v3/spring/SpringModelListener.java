/*
 * Callback pair that SpringModel invokes on each registered listener when it fires events.
 */
package com.daltevex.application.info.scope.v3.spring;

public interface SpringModelListener {
    void elementAdded(SpringModelEvent evt);

    void elementRemoved(SpringModelEvent evt);
}
