package com.daltevex.util.resource;

/**
 * The size the main frame takes when no size of the user's is kept.
 */
public interface MainFrameDefaults {

    /**
     * Boxed, so an implementation may return null for no default.
     */
    Integer getMainFrameWidth();

    Integer getMainFrameHeight();
}
