/*
 * An empty ButtonUI subclass that adds no behaviour of its own.
 */
package com.daltevex.button.plaf;

import javax.swing.plaf.ButtonUI;

public class CompactButtonUI extends ButtonUI {

}
