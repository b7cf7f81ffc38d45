/*
 * Callback that HintsModel invokes after each setHint call.
 */
package com.daltevex.util.rendering;

public interface HintsListener {
    void onChange(HintsChangeEvent event);
}
