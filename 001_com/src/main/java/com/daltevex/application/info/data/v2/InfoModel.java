/*
 * Read-only contract for a document's stored state: its database, map model, language settings,
 * date, version, flags and icon; SimpleInfoModel implements it and fills these values during
 * deserialization.
 */
package com.daltevex.application.info.data.v2;

import com.daltevex.application.Version;
import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.database.AbstractDatabaseModel;

import java.util.Date;

import javax.swing.ImageIcon;

public interface InfoModel {

    AbstractDatabaseModel getDatabase();

    GisModel getGisModel();

    String getLanguage();

    Boolean getLanguageMenu();

    Date getDate();

    Version getVersion();

    Boolean getMainFlag();

    ImageIcon getIcon();

    Boolean getIconVisible();
}
