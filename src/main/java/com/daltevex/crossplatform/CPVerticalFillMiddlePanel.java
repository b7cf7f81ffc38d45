package com.daltevex.crossplatform;

/**
 * A column whose middle component takes the room the north and south ones leave.
 */
public interface CPVerticalFillMiddlePanel<Component> extends CPComponent<Component> {

    /**
     * Each setter fills one slot, and the center takes the remaining height.
     */
    void setNorth(CPComponent<Component> north);

    void setCenter(CPComponent<Component> center);

    void setSouth(CPComponent<Component> south);
}
