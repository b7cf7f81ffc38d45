/*
 * Declares the single accessor through which an axes panel exposes its root component.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.crossplatform.CPComponent;

public interface AxesPanel<Component> {


    CPComponent<Component> getMainComponent();
}
