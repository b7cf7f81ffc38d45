package com.daltevex.application.info.scope.v4.view;

import com.jidesoft.app.framework.gui.DataViewPane;

/**
 * View pane that files of the InfoScope format map to.
 */
public class InfoDataViewPane extends DataViewPane {
}
