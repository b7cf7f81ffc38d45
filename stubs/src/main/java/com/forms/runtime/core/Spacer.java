/*
 * Stand-in for a relocated copy of the IntelliJ GUI-designer spacer (com.forms.runtime.core, not
 * served); the caller uses it as forms_rt's Spacer, which it extends.
 */
package com.forms.runtime.core;

public class Spacer extends com.intellij.uiDesigner.core.Spacer {
}
