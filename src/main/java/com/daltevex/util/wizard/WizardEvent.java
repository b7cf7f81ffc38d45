package com.daltevex.util.wizard;

/**
 * A WizardEvent is used to notify interested parties that something in a wizard changed.
 */
public class WizardEvent {

    private final Object source;

    private final WizardModel wizardModel;

    /**
     * Both values are stored as given and returned unchanged by the getters.
     */
    public WizardEvent(final Object source, final WizardModel wizardModel) {
        this.source = source;
        this.wizardModel = wizardModel;
    }

    public Object getSource() {
        return source;
    }

    public WizardModel getWizardModel() {
        return wizardModel;
    }
}
