/*
 * Empty abstract panel type with no members of its own.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import javax.swing.JPanel;

public abstract class ScrollbarPanel extends JPanel {
}
