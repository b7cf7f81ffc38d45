/*
 * View pane that shows one opened dataset. On each update it builds a fresh InfoScopeContext tied
 * to this pane. That context copies the settings, data store, dock settings, info store and
 * advanced flag from the application's shared context. The file and the object the reader built
 * are then opened through it.
 */
package com.daltevex.application.info.scope.v4.view;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.DataViewPane;
import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.application.info.scope.v4.InfoScope;

public class InfoDataViewPane extends DataViewPane {

    /**
     * Shows the views of the dataset in this pane, with the actions and settings of the application.
     */
    @Override
    public void updateView(DataModel dataModel) throws DataModelException {
        super.updateView(dataModel);
        // The casts need the application to be InfoScope and the model to be file based, holding
        // the object the reader built.
        InfoScope scope = (InfoScope) getApplication();
        InfoScopeContext application = scope.getContext();
        new InfoScopeContext(scope.getAppInfo(), null, this, application.getSettings(), application.getDataStore(),
                application.getDockSettings(), application.getInfoStore(), application.isAdvanced())
                .open(((FileDataModel) dataModel).getFile(), (ScopeContext) dataModel.getData());
    }
}
