package com.daltevex.high_d.mds.swing;

import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.mds.AbstractMDSPanel;

import javax.swing.JComponent;

/**
 * The Swing MDS plot with the algorithm choice and the buttons that start and stop its engine.
 */
public class SwingMDSPanel extends AbstractMDSPanel<JComponent> {

    @SuppressWarnings("unchecked")
    public SwingMDSPanel(SwingMDS<?, ?> mds) {
        // The panel uses the given plot itself, together with SwingFactory's shared instance.
        super(SwingFactory.getInstance(), mds);
    }
}
