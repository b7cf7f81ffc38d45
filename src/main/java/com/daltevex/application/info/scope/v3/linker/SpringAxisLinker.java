package com.daltevex.application.info.scope.v3.linker;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.axis.ScopeListener;
import com.daltevex.application.info.scope.v3.spring.SpringModel;

/**
 * Links a <code>SpringModel</code> to a <code>AxisModel</code> as follows:
 *
 *  whenever the scope state is modified, the spring model fires an event to update
 *  its visual state (based on the current scope state)
 *
 */
public final class SpringAxisLinker {
    SpringModel springModel;
    private AxisModel axisModel;
    /**
     * A single listener is created per linker and registered in the constructor; it is never
     * removed.
     */
    private ScopeListener listener = new SpringAxisListener(this);

    public SpringAxisLinker(SpringModel springModel, AxisModel axisModel) {
        this.springModel = springModel;
        this.axisModel = axisModel;
        axisModel.addListener(listener);
    }
}
