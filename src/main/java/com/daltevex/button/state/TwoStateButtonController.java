/*
 * Turns each mouse press on the view into one incrementState call on the model. The source passed
 * is the anonymous mouse adapter, not the controller.
 */
package com.daltevex.button.state;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class TwoStateButtonController implements StateButtonController {

    public TwoStateButtonController(StateButtonView stateButtonView, final StateButtonModel stateButtonModel) {

        stateButtonView.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent event) {
                stateButtonModel.incrementState(this);
            }
        });
    }
}
