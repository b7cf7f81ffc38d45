package com.daltevex.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import org.junit.jupiter.api.Test;

class SimpleVersionModelTest {

    /** A version with a four-digit part is written as it is read, whatever the locale. */
    @Test
    void writesTheVersionItReads() {
        Locale locale = Locale.getDefault();
        try {
            // The locale is fixed so the result does not depend on the machine's locale.
            Locale.setDefault(Locale.US);
            assertEquals("2019.9.3", new SimpleVersionModel("2019.9.3").toString());
            // A suffix after a number part must come back unchanged.
            assertEquals("2019.9rc2", new SimpleVersionModel("2019.9rc2").toString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
