package com.daltevex.button;

import com.daltevex.util.logging.Logging;

import java.awt.Rectangle;

/**
 * Holds a model, view and controller that subclasses install through the protected setters; until
 * the model and view are set, listener and bounds calls fail with a null dereference.
 */
public abstract class AbstractButton implements Button {

    /**
     * Returns the button model of the button.
     */
    public ButtonModel getButtonModel() {
        return buttonModel;
    }

    /**
     * Returns the button view of the button
     */
    public ButtonView getButtonView() {
        return buttonView;
    }

    /**
     * Returns the button controller of the button.
     */
    public ButtonController getButtonController() {
        return buttonController;
    }

    /**
     * Set the bounds of the button.
     */
    public void setBounds(Rectangle rectangle) {
        // Bounds go to the view only; the model and controller keep no geometry.
        buttonView.setBounds(rectangle);
    }


    /**
     * Returns a clone of this button.
     */
    public Button getButtonClone() {
        try {
            // Object.clone is shallow, so the clone shares the model, view and controller with
            // this button.
            return (Button) clone();
        } catch (Exception e) {
            // A clone failure is logged and reported as null, so callers must check the result.
            Logging.getInstance().process(e);
            return null;
        }
    }

    /**
     * Listeners are registered on the shared model, so clones sharing that model also notify them.
     */
    public void addButtonListener(ButtonListener listener) {
        buttonModel.addButtonListener(listener);
    }

    public void removeButtonListener(ButtonListener listener) {
        buttonModel.removeButtonListener(listener);
    }

    protected void setButtonModel(ButtonModel buttonModel) {
        this.buttonModel = buttonModel;
    }

    protected void setButtonView(ButtonView buttonView) {
        this.buttonView = buttonView;
    }

    protected void setButtonController(ButtonController buttonController) {
        this.buttonController = buttonController;
    }


    private ButtonModel buttonModel;
    private ButtonView buttonView;
    private ButtonController buttonController;

}
