/*
 * Runs PatternTester.main with a number and a pattern and captures standard output in a buffer.
 * The default locale and System.out are changed for the run and restored in finally.
 */
package com.daltevex.drawing.axis;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class PatternTesterTest {

    @Test
    void formatsANumberWithThePatternGiven() {
        Locale locale = Locale.getDefault();
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            // US symbols give ',' for grouping and '.' for decimals. With "#,##0.0", 1234.567
            // rounds to one decimal as 1,234.6.
            Locale.setDefault(Locale.US);
            // Autoflush is on, so printed text reaches the buffer before it is read.
            System.setOut(new PrintStream(buffer, true));
            PatternTester.main(new String[] {"1234.567", "#,##0.0"});
        } finally {
            System.setOut(out);
            Locale.setDefault(locale);
        }
        assertTrue(buffer.toString().contains("Formatted number: 1,234.6"), buffer.toString());
    }
}
