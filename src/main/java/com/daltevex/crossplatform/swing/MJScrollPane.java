package com.daltevex.crossplatform.swing;

import javax.swing.JScrollPane;
import java.awt.Component;

/**
 * A scroll pane without a border that scrolls by a useful step.
 */
public class MJScrollPane extends JScrollPane {

    public MJScrollPane(Component view) {
        super(view);
        setBorder(null);
        // Scrolls sixteen pixels per arrow click or wheel step, in both directions.
        getVerticalScrollBar().setUnitIncrement(16);
        getHorizontalScrollBar().setUnitIncrement(16);
    }
}
