package com.daltevex.util.swing.action;

import javax.swing.Action;

/**
 * Marker interface for the application's actions.
 *
 */
public interface MAction extends Action {
}
