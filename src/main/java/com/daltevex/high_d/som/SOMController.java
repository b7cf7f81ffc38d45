package com.daltevex.high_d.som;

/**
 * The controller of a SOM component: it drives the view it is bound to.
 */
public interface SOMController {

    /**
     * The view is passed as a raw type, so its type arguments are not checked.
     */
    void setView(SOMView view);
}
