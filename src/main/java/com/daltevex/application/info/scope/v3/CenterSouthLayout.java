/*
 * BorderLayout that places the "Center" constant in the center and any other constraint, null
 * included, in South. The comparison is by reference, which string literals satisfy because they
 * are interned.
 */
package com.daltevex.application.info.scope.v3;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * 加入的组件类型只能是BorderLayout.CENTER和BorderLayout.SOUTH
 */
final class CenterSouthLayout
        extends BorderLayout {

    CenterSouthLayout(InfoScopeMainPanel mainPanel) {
    }

    @Override
    public final void addLayoutComponent(Component component,
                                         Object object) {
        if (object == "Center")
            super.addLayoutComponent(component, object);
        else
            super.addLayoutComponent(component, "South");
    }
}
