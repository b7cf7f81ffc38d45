/*
 * Abstract panel type for the spring view that adds nothing to PanelBase.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.component.PanelBase;

public abstract class SpringBase extends PanelBase {
}
