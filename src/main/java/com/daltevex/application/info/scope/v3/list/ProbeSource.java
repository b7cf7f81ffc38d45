/*
 * A probed list index with an on/off flag; each setter takes the object causing the change.
 */
package com.daltevex.application.info.scope.v3.list;

public interface ProbeSource {

    boolean isProbing();

    int getIndex();

    void setIndex(Object source, int index);

    void setProbing(Object source, boolean b);

    void addListener(ProbeEventListener probeEventListener);
}
