/*
 * Supplies a Swing component through getComponent.
 */
package com.daltevex.application.info.scope.v3.list;

import javax.swing.JComponent;

public interface ViewProvider {

    JComponent getComponent();
}
