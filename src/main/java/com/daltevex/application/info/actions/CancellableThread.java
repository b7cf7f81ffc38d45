/*
 * Base for threads that can be told to stop through cancel.
 */
package com.daltevex.application.info.actions;

public abstract class CancellableThread extends Thread {
    public CancellableThread(FocusAction focusAction) {

    }

    public abstract void cancel();
}
