/*
 * Empty abstract Swing component base that declares no members of its own.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import javax.swing.JComponent;

public abstract class AbstractZoomComponent extends JComponent {

}
