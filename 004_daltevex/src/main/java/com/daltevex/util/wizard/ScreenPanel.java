package com.daltevex.util.wizard;

/**
 * A wizard page that shows content and lets the user go back and forth.
 */
public class ScreenPanel extends WizardPage {
}
