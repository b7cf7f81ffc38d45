package com.daltevex.high_d.barchart;

import com.daltevex.license.LicenseModel;

/**
 * The view of a BarChart component: it shows the model it is given, under the licence handed in.
 */
public interface BarChartView<Component, Color, Row, Column> {

    /**
     * The model's type arguments must match this view's Color, Row and Column.
     */
    void setModel(BarChartModel<Color, Row, Column> model);

    void setLicenseModel(LicenseModel licenseModel);
}
