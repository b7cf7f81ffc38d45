/*
 * Supplies the Swing component that shows a built list layout.
 */
package com.daltevex.application.info.scope.v3.list;

import javax.swing.JComponent;

public interface ListView {

    JComponent getComponent();

}
