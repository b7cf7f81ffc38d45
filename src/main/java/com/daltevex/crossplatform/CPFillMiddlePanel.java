package com.daltevex.crossplatform;

/**
 * A row whose middle component takes the room the west and east ones leave.
 */
public interface CPFillMiddlePanel<Component> extends CPComponent<Component> {

    /**
     * Each setter fills one slot, and the center gets the remaining width.
     */
    void setWest(CPComponent<Component> west);

    void setCenter(CPComponent<Component> center);

    void setEast(CPComponent<Component> east);
}
