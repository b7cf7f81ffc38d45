/*
 * Abstract SwingX status bar with no members, extended by SelectionStatusBar.
 */
package com.daltevex.application.info.scope.v3.selection;

import org.jdesktop.swingx.JXStatusBar;

public abstract class BaseStatusBar extends JXStatusBar {
}
