/*
 * Empty panel base type for scrollbars such as the zoom scrollbar.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import javax.swing.JPanel;

public abstract class ScrollbarBase extends JPanel {
}
