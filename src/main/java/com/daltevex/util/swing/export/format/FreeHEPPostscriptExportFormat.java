package com.daltevex.util.swing.export.format;

/**
 * PostScript export through FreeHEP; the PostScript export under the name the applications use.
 */
public class FreeHEPPostscriptExportFormat extends PostscriptExportFormat {
}
