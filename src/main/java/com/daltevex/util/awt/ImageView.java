package com.daltevex.util.awt;

import com.daltevex.layer.ComponentLayerView;

/**
 * ImageView is a V-part of the MVC paradigm.
 *
 */
public abstract class ImageView extends ComponentLayerView {
}
