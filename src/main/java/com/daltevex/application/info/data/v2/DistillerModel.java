package com.daltevex.application.info.data.v2;

import com.daltevex.application.info.data.v3.attribute.DistillerTree;
import com.daltevex.application.info.data.v3.config.MapConfig;
import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.application.info.data.v3.renderer.Dataset;
import com.daltevex.data.DataSource;
import com.daltevex.database.DatabaseModel;

/**
 * An info document as the dataset builder edits it: its data, the configuration of each view and
 * the settings of the dataset.
 */
public interface DistillerModel {

    /**
     * @return the raw data
     */
    DataSource getData();

    /**
     * Puts data in place of the raw data and keeps the configuration of the views.
     */
    void setData(DataSource data);

    /**
     * Data access under a second name, kept beside getData.
     */
    DataSource getDataSource();

    void setDataSource(DataSource data);

    /**
     * The database holding the document's stored tables.
     */
    DatabaseModel getDatabase();

    /**
     * @return the layout of the filter lists
     */
    DistillerTree getListModel();

    /**
     * @return the groups and axes of the parallel coordinates
     */
    MapConfig getParallelModel();

    /**
     * @return the columns of the table view
     */
    Dataset getTableModel();

    /**
     * @return the similarity maps
     */
    com.daltevex.application.info.data.v3.thematic.DistillerModel getThemes();

    /**
     * The map configuration of the document.
     */
    GisModel getGisModel();

    /**
     * @return the column whose value names the probed observation in the status bar
     */
    String getIdentifier();

    /**
     * Sets the column that getIdentifier returns.
     */
    void setIdentifier(String column);

    /**
     * @return what one observation is called, such as "country"
     */
    String getSingularForm();

    void setSingularForm(String text);

    /**
     * Plural counterpart of getSingularForm.
     */
    String getPluralForm();

    void setPluralForm(String text);

    /**
     * Language code of the document.
     */
    String getLanguage();

    void setLanguage(String language);

    /**
     * Takes a Boolean object; implementations may unbox it.
     */
    void setModified(Boolean modified);
}
