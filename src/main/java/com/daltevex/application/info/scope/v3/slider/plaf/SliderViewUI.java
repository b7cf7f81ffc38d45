/*
 * Base UI delegate type for the range slider view; it adds nothing to ComponentUI.
 */
package com.daltevex.application.info.scope.v3.slider.plaf;

import javax.swing.plaf.ComponentUI;

public class SliderViewUI extends ComponentUI {
}
