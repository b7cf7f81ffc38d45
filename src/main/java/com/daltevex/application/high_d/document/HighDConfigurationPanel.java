/*
 * Declares the single accessor through which a configuration panel exposes its root component.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.crossplatform.CPComponent;

public interface HighDConfigurationPanel<Component> {

    CPComponent<Component> getMainComponent();
}
