/*
 * Assembles a button from a SimpleButtonModel, a SimpleButtonView and one of two controllers: a
 * switching controller that toggles the state on alternate clicks, or a simple one that holds it
 * on only while pressed. The model is set first because the view and the controller are built from
 * getButtonModel(), and the view before the controller because the controller attaches to it.
 */
package com.daltevex.button;

import com.daltevex.resources.properties.PropertiesModel;

public final class SimpleButton extends AbstractButton {

  public SimpleButton(boolean isSwitching, String label,
                      PropertiesModel propertiesModel) {
    setButtonModel(new SimpleButtonModel());
    setButtonView(new SimpleButtonView(getButtonModel(), label, propertiesModel));
    if (isSwitching) {
      setButtonController(new SwitchingButtonController(getButtonView(),
          getButtonModel()));
    }
    else {
      setButtonController(new SimpleButtonController(getButtonView(),
          getButtonModel()));
    }
  }

  /**
   * Builds a momentary, non-switching button.
   */
  public SimpleButton(String label, PropertiesModel propertiesModel) {
    this(false, label, propertiesModel);
  }
}
