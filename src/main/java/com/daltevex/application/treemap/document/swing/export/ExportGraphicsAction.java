package com.daltevex.application.treemap.document.swing.export;

import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.swing.export.ComponentCustomizer;

import javax.swing.JComponent;

/**
 * Exports the treemap as an image or vector file: the export graphics action of High-D, whose
 * formats (getExportFormats) the TreeMap start also writes its -out image with.
 */
public class ExportGraphicsAction extends com.daltevex.application.high_d.document.swing.export.ExportGraphicsAction {
    public ExportGraphicsAction(JComponent rootPane, PropertiesModel propertiesModel, ComponentCustomizer customizer, boolean expertMode) {
        super(rootPane, propertiesModel, customizer, expertMode);
    }
}
