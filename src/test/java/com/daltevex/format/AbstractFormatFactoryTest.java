/*
 * Checks two formats from the Swing format factory. The first is a one-decimal number format
 * wrapped so that large magnitudes get a k, m or bn suffix. The second is an ordinal format that
 * picks st, nd, rd or th from the last digits and returns null for non-numbers.
 */
package com.daltevex.format;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.format.swing.SwingFormatFactory;
import java.text.DecimalFormatSymbols;
import org.junit.jupiter.api.Test;

class AbstractFormatFactoryTest {

    @Test
    void milionFormatScalesBySuffixAndOrdinalFormatKeepsTheTeens() {
        FormatFactory factory = SwingFormatFactory.getInstance();
        // The separator comes from the default locale, so the expected strings hold under any
        // locale.
        char point = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        CPFormat milion = factory.createMilionFormat(factory.createDecimalFormat(1));

        assertEquals("999" + point + "0", milion.format(999.0));
        assertEquals("-2" + point + "5k", milion.format(-2500.0));
        assertEquals("3" + point + "0m", milion.format(3000000.0));
        assertEquals("1" + point + "2bn", milion.format(1.2e9));

        CPFormat ordinal = factory.createOrdinalFormat();
        assertEquals("2nd", ordinal.format(2));
        // 112 ends in 12, so it takes th rather than nd.
        assertEquals("112th", ordinal.format(112));
        assertEquals("121st", ordinal.format(121));
        assertNull(ordinal.format("x"));
    }
}
