/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework;

/**
 * Creates data models of one class for new data; the criteria names the model.
 */
public class BasicDataModelFactory {

    private final Class<? extends DataModel> dataModelClass;

    public BasicDataModelFactory(Class<? extends DataModel> dataModelClass) {
        this.dataModelClass = dataModelClass;
    }

    public DataModel createDataModel(Object criteria) throws DataModelException {
        try {
            DataModel dataModel = dataModelClass.getDeclaredConstructor().newInstance();
            dataModel.setName(criteria != null ? criteria.toString() : "Untitled");
            return dataModel;
        } catch (ReflectiveOperationException e) {
            throw new DataModelException("Cannot create " + dataModelClass.getName(), e);
        }
    }
}
