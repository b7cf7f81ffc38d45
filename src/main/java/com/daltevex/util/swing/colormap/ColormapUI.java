/*
 * Empty ComponentUI subtype to which ColormapView's getUI casts its delegate.
 */
package com.daltevex.util.swing.colormap;

import javax.swing.plaf.ComponentUI;

public class ColormapUI extends ComponentUI {

}
