package com.daltevex.util.wizard;

/**
 * Listener that is notified after the wizard was changed, i.e., the task changed.
 */
public interface WizardListener {

    /**
     * Notifies interested parties that the wizard changed, which implies the task changed as well.
     *
     * @param wizardEvent   contains the wizard model
     */
    default void wizardChanged(WizardEvent wizardEvent) {
    }

    /**
     * Notifies interested parties that the wizard changed its state, for example when a button is disabled.
     *
     * @param wizardEvent   contains the wizard model
     */
    default void wizardStateChanged(WizardEvent wizardEvent) {
    }

    /**
     * The user asked for the page before the one that fired the event.
     */
    default void previous(NavigationEvent navigationEvent) {
    }

    /**
     * The user asked for the page after the one that fired the event.
     */
    default void next(NavigationEvent navigationEvent) {
    }
}
