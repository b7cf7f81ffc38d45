package com.daltevex.application.treemap.document.swing.export;

import com.daltevex.resources.properties.PropertiesModel;

import javax.swing.JComponent;

/**
 * File menu action that writes the tree map as a 3D scene: X3D, VRML97 or an X3DOM web page.
 */
public class Export3DModelAction extends ExportDataAction {
    /**
     * Offers X3D, VRML97 and X3DOM in that order, so X3D is preselected in the chooser.
     */
    public Export3DModelAction(JComponent rootPane, PropertiesModel propertiesModel, boolean expertMode) {
        super("Export 3D Model", rootPane, new X3DExportFormat(), new VRML97ExportFormat(), new X3DOMExportFormat());
    }
}
