package com.daltevex.button.state;

/**
* Main controller for a state button, taking mouse gestures as inputs.
*<p/>
 *
 * @see TwoStateButtonController
 */
public interface StateButtonController {

}
