/*
 * Read-only view of a saved dataset: its table database, save date, GIS model, language settings,
 * application version and enabled flag.
 */
package com.daltevex.application.info.data.v2;

import com.daltevex.application.Version;
import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.database.DatabaseModel;

import java.util.Date;

public interface InfoModel {

    DatabaseModel getDatabaseModel();

    Date getSavedDate();

    GisModel getGisModel();

    String getLanguage();

    Boolean getLanguageMenu();

    Version getVersion();

    Boolean getEnabledFlag();

}
