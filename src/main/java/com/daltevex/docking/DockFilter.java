/*
 * Answers a(String) for one DockableModel: true, unless the model's c() result is an f whose a(s)
 * is true, or the model marks side s visible.
 */
package com.daltevex.docking;

import de.javasoft.swing.docking.aC;
import de.javasoft.swing.docking.az;

class DockFilter implements az {

    private DockableModel model;

    DockFilter(DockableModel d) {
        model = d;
    }

    @Override
    public final boolean a(String s) {
        aC model1 = model.c();
        if ((model1 instanceof de.javasoft.swing.f && ((de.javasoft.swing.f) model1).a(s)) || model.isSideVisible(s))
            return false;
        else
            return true;
    }

}
