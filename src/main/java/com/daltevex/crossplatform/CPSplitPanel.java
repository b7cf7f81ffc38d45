package com.daltevex.crossplatform;

/**
 * Two components with a movable divider.
 */
public interface CPSplitPanel<Component> extends CPComponent<Component> {

    /**
     * The component before the divider; setLastWidget sets the one after it.
     */
    void setFirstWidget(CPComponent<Component> widget);

    void setLastWidget(CPComponent<Component> widget);
}
