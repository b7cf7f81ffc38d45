package com.daltevex.util.wizard;

/**
 * A wizard page without buttons: the work it shows decides when to go on, through firePrevious or fireNext.
 */
public class WizardStep extends WizardPage {

    public WizardStep() {
        super(false);
    }
}
