package com.daltevex.high_d.som;

import com.daltevex.license.LicenseModel;

/**
 * The view of a SOM component: it shows the model it is given, under the licence handed in.
 */
public interface SOMView<Component, Color, Row, Column> {

    /**
     * The Swing view only repaints here and keeps no reference to the model.
     */
    void setModel(SOMModel<Color, Row, Column> model);

    void setLicenseModel(LicenseModel licenseModel);
}
