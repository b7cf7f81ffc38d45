/*
 * Adds wake to Runnable, a call other threads can make on it.
 */
package com.daltevex.timing;

public interface Postponable extends Runnable {
    public void wake();
}
