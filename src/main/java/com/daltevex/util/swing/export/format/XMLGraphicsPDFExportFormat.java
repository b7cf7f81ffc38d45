package com.daltevex.util.swing.export.format;

/**
 * Vector PDF export through Apache XML Graphics (FOP); the PDF export under the name the applications use.
 */
public class XMLGraphicsPDFExportFormat extends PDFExportFormat {
}
