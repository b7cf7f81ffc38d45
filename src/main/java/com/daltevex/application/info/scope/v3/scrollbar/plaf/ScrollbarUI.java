/*
 * Empty ComponentUI subclass that adds no state or behaviour of its own.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import javax.swing.plaf.ComponentUI;

public class ScrollbarUI extends ComponentUI {
}
