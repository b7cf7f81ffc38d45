/*
 * Parses a typed command line against InfoScope's option table and checks each option's id and
 * value in order.
 */
package com.daltevex.application.info.scope.v3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.util.cli.CommandLineOption;
import com.daltevex.util.cli.CommandLineParser;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class InfoScopeCommandLineTest {

    /**
     * The options as a user types them, one dash before the long names, then the dataset.
     */
    @Test
    void singleDashLongOptionsAndTheDatasetAreRead() {
        CommandLineParser parser = new CommandLineParser(
                new String[] {"-language", "fr", "-expert", "-disable-splash", "cities.mis"}, InfoScope.commandLineOptions);
        assertNull(parser.getError());
        Vector options = parser.getOptions();
        // Four entries: the three options in the order typed, then the dataset name as a fourth
        // entry carrying the file as its value.
        assertEquals(4, options.size());
        assertEquals('l', ((CommandLineOption) options.get(0)).getId());
        assertEquals("fr", ((CommandLineOption) options.get(0)).getValue());
        assertEquals('e', ((CommandLineOption) options.get(1)).getId());
        // The long name disable-splash is read as the option with id 's'.
        assertEquals('s', ((CommandLineOption) options.get(2)).getId());
        assertEquals("cities.mis", ((CommandLineOption) options.get(3)).getValue());
    }
}
