/*
 * Extends the tree map model with access to a calculated table model, the original data frame, and
 * settings for logo visibility and divider size.
 */
package com.daltevex.application.treemap.model;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.treemap.v4.model.MTreeMapModel;

public interface CalculatedMTreeMapModel<N, Row, Column> extends MTreeMapModel<N, Row, Column> {

    CalculatedTableModel getCalculatedTableModel();

    DataFrame<Row, Column, ?> getOriginalTableModel();

    boolean isLogoVisible();

    void setLogoVisible(boolean set);

    Integer getDividerSize();

    void setDividerSize(Integer size);
}
