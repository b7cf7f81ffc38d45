package com.daltevex.button.state;

import com.daltevex.layer.ComponentLayerView;

/**
 * Base class for state buttons.
 *<p/>
 *
 */
public class StateButtonView extends ComponentLayerView {
}
