/*
 * Entry point: parses the command line into a file name, language, country, expert flag and
 * logging switches, opens a console logging window unless both streams are turned off, then builds
 * the DataProviderManager and hands everything to a Distiller scheduled on the Swing event thread.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.application.info.scope.v3.InfoScopeProfessional;
import com.daltevex.util.cli.CommandLineHelp;
import com.daltevex.util.cli.CommandLineParser;
import com.daltevex.util.cli.OptionSpec;
import com.daltevex.util.cli.ParsedOption;
import com.daltevex.util.logging.ConsoleLoggingOutput;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.provider.DataProviderManager;

import java.util.Vector;

import javax.swing.SwingUtilities;

public class InfoDistiller {
    /**
     * Shared profile passed to the DataProviderManager here and to DataProviders.install in
     * Distiller.
     */
    public static final ApplicationInfo profile = InfoScopeProfessional.professionalInfo;

	/**
	 * Main method of the InfoDistiller. It parses the command line arguments
	 * and starts the distiller wizard.
	 *
	 * @param args
	 *            command line arguments
	 */
	public static void main(String[] args) {

		// Get information about application
		ApplicationInfo applicationInfo = new ApplicationInfo("InfoScope Distiller", "Northwind Software", "3.6.0", InfoDistiller.class.getName(), "2006-2015");

		// Important variables
		String countryCode = null;
		String languageCode = null;
		String fileName = null;
		boolean expertMode = false;
		// Never changed by any option; it reaches Distiller as its guided flag.
		boolean verboseMessages = true;
		boolean logErr = true;
		boolean logOut = true;

		// Command line arguments parser
		CommandLineParser optionsParser = new CommandLineParser(args, options);
		// A parse error prints the message and returns before any window or logging is set up.
		if (null != optionsParser.getError()) {
			// unrecognized command line arguments
			System.err.println("Error: " + optionsParser.getError()); // NOI18N
			return;
		} else {
			Vector parsedOptions = optionsParser.getOptions();
			int arguments = parsedOptions.size();
			for (int i = 0; i < arguments; i++) {
				ParsedOption option = (ParsedOption) parsedOptions.get(i);

				switch (option.getId()) {
				// A value without an option name is the input file; if several are given, the last
				// one is kept.
				case 0:
					// argument without option name
					fileName = option.getValue();
					break;
				// Printing help does not stop the loop, so the wizard still starts afterwards.
				case 'h':
					// user asked for help
					CommandLineHelp.printHelp(applicationInfo, options);
					break;

                case 'e':
                    expertMode = true;
                    break;

                case 'l':
					// language override?
					languageCode = option.getValue();
					break;

				case 'c':
					// country override?
					countryCode = option.getValue();
					break;

				// With a value, "err" turns off only error output and "out" only standard output,
				// while any other value changes nothing; without a value both are turned off.
				case 'g':
					if (option.getValueCount() > 0) {
						// just for the given device
						String device = option.getValue();
						if ("err".equals(device)) {
							logErr = false;
						}
						if ("out".equals(device)) {
							logOut = false;
						}
					} else {
						// disable for all devices
						logOut = false;
						logErr = false;
					}
					break;
				}
			}
		}


		// The logging window is created only if at least one stream is still logged.
		if (logOut || logErr) {
			Logging.getInstance().setOutput(new ConsoleLoggingOutput(applicationInfo.getName() + " logging window", logOut, logErr));
		}

		// Setup the data provider manager

		DataProviderManager dataSource = new DataProviderManager(profile);
        // Passed to Distiller as the look-and-feel name.
        String theme = "daltevex-dark";

		// Creating an instance of this class automatically runs the application
		new InfoDistiller(applicationInfo, fileName, languageCode, countryCode, expertMode, verboseMessages, dataSource, theme);
	}

	/**
	 * Schedules the Distiller with invokeLater and returns at once; the user interface is built
	 * later on the event thread.
	 */
	public InfoDistiller(ApplicationInfo application, String fileName, String languageCode, String countryCode, boolean expertMode, boolean toScopeTable, DataProviderManager dataSource, String theme) {
		SwingUtilities.invokeLater(new Distiller(this, languageCode, countryCode, theme, application, dataSource, expertMode, toScopeTable, fileName));

	}

    /**
     * Each option's single-character id is the value matched by the switch in main.
     */
    protected static final OptionSpec[] options = new OptionSpec[]{
            new OptionSpec("language", 2, 'l', "override the default language"),
            new OptionSpec("expert", 8, 'e', "expert mode"),
            new OptionSpec("country", 2, 'c', "override the default country"),
            new OptionSpec("disable-logging", 8, 'g', "disable logging window"),
            new OptionSpec("help", 8, 'h', "help")};
}
