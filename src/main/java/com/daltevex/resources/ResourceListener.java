/*
 * Callback run by ResourceManager at the end of each bundle reload.
 */
package com.daltevex.resources;

public interface ResourceListener {
    public void onChange();
}
