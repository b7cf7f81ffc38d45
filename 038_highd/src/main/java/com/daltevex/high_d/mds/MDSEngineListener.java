package com.daltevex.high_d.mds;

import java.util.EventListener;

public interface MDSEngineListener extends EventListener {

    void engineIteration(MDSEngineEvent e);

    void engineFinished(MDSEngineEvent e);
}
