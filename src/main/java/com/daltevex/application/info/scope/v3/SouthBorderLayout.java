/*
 * BorderLayout that centres a component only for the "Center" constraint and sends every other
 * constraint to South.
 */
package com.daltevex.application.info.scope.v3;

import java.awt.BorderLayout;
import java.awt.Component;

final class SouthBorderLayout extends BorderLayout {
    final InfoScopeMainPanel owner;

    SouthBorderLayout(InfoScopeMainPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void addLayoutComponent(Component component, Object constraints) {
        // Compared by reference, so BorderLayout.CENTER matches; null or any other value goes to
        // South and replaces the component already there.
        if (constraints == "Center") {
            super.addLayoutComponent(component, constraints);
        } else {
            super.addLayoutComponent(component, "South");
        }

    }
}
