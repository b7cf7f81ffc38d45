/*
 * Checks that FundZipSource.buildDocument, given the profile plot entry of ApplicationCatalog,
 * returns a document whose root element is named ProfilePlot.
 */
package com.daltevex.data.source2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.ApplicationCatalog;

import org.junit.jupiter.api.Test;

class FundZipSourceTest {

    @Test
    void theProfilePlotApplicationGetsItsPresetDocument() {
        assertEquals("ProfilePlot", FundZipSource.buildDocument(ApplicationCatalog.profilePlot).getRootElement().getLocalName());
    }
}
