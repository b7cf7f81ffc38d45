/*
 * Stand-in for an obfuscated copy of the IntelliJ GUI-designer spacer (com.app.ui.util, not
 * served); the callers use it as forms_rt's Spacer, which it extends.
 */
package com.app.ui.util;

import com.intellij.uiDesigner.core.Spacer;

public class g extends Spacer {
}
