package com.daltevex.util.swing.border;

import javax.swing.border.EtchedBorder;

/**
 * A lowered etched line in the colors of the look and feel.
 */
public class SimpleEtchedBorder extends EtchedBorder {

    public SimpleEtchedBorder() {
        // Without explicit colours, highlight and shadow come from the component's background at
        // paint time.
        super(EtchedBorder.LOWERED);
    }
}
