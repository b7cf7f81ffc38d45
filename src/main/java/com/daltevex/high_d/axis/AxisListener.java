/*
 * Told only that an axis changed; a listener reads the new state from the axis itself.
 */
package com.daltevex.high_d.axis;

import java.util.EventListener;

public interface AxisListener extends EventListener {

    void axisChanged();
}
