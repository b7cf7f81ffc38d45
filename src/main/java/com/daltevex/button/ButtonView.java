/*
 * Abstract base for the components that draw a button.
 */
package com.daltevex.button;

import com.daltevex.layer.JComponentLayerView;

public abstract class ButtonView extends JComponentLayerView
{
}
