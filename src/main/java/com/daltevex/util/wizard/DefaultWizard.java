package com.daltevex.util.wizard;

import javax.swing.JFrame;

/**
 * The wizard the applications use: a header with the page's title and description, the page, and a row with
 * the logo and the page's buttons.
 */
public class DefaultWizard extends SimpleWizard {

    /**
     * Adds nothing to SimpleWizard; both arguments are passed on unchanged.
     */
    public DefaultWizard(JFrame frame, String applicationTitle) {
        super(frame, applicationTitle);
    }
}
