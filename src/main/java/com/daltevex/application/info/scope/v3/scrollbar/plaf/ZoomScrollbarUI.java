package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import javax.swing.plaf.ComponentUI;

/**
 * Zoom scrollbar UI.
 *
 */
public class ZoomScrollbarUI extends ComponentUI {

}
