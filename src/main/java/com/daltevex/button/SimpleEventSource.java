package com.daltevex.button;

/**
 * A concrete <code>ListenerSource</code> with the default behaviour.
 */
public final class SimpleEventSource extends ListenerSource {

}
