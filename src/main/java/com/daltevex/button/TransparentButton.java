/*
 * Assembles a button from a SimpleButtonModel, a TransparentButtonView on it, and a controller
 * over both; the model is set first because the view and controller are built from what
 * getButtonModel() returns.
 */
package com.daltevex.button;

public final class TransparentButton extends AbstractButton {

    public TransparentButton(boolean isSwitching) {
        super();
        setButtonModel(new SimpleButtonModel());
        setButtonView(new TransparentButtonView(getButtonModel()));
        if (isSwitching) {
            setButtonController(new SwitchingButtonController(getButtonView(), getButtonModel()));
        } else {
            setButtonController(new SimpleButtonController(getButtonView(), getButtonModel()));
        }
    }

    public TransparentButton() {
        this(false);
    }

}
