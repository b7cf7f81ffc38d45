/*
 * Describes a status bar whose status comes from a mutable string property, with an added status
 * component and a dispose step.
 */
package com.daltevex.application.status;

import com.daltevex.common.properties.MutableProperty;

public interface CPStatusBar<Component> {

    Component getNativeComponent();

    void setStatus(MutableProperty<String> status);

    void setStatusComponent(Component statusComponent);

    void dispose();

}
