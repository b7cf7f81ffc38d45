package com.daltevex.high_d.heatmap;

import com.daltevex.license.LicenseModel;

/**
 * The view of a HeatMap component: it shows the model it is given, under the licence handed in.
 */
public interface HeatMapView<Component, Color, Row, Column> {

    void setModel(HeatMapModel<Color, Row, Column> model);

    /**
     * The licence model is set apart from the data model and can be changed on its own.
     */
    void setLicenseModel(LicenseModel licenseModel);
}
