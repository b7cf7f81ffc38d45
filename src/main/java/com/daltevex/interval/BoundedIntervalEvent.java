/*
 * Carries no fields; receiving it only signals that a change occurred.
 */
package com.daltevex.interval;

public class BoundedIntervalEvent {
}
