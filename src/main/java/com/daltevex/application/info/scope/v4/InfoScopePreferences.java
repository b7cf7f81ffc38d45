/*
 * Empty preferences pane that InfoScope installs for its preferences dialog.
 */
package com.daltevex.application.info.scope.v4;

import com.jidesoft.app.framework.gui.PreferencesPane;

public class InfoScopePreferences extends PreferencesPane {
}
