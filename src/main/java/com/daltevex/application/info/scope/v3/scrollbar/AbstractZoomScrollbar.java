/*
 * Empty abstract JComponent base that ZoomScrollbar extends, adding no members.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import javax.swing.JComponent;

public abstract class AbstractZoomScrollbar extends JComponent {
}
