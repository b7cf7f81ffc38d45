/*
 * Command-line launcher for the Professional edition. main parses the arguments against
 * commandLineOptions and maps each option id to a local setting. It then fixes the default locale,
 * sets two system properties and constructs the application. The constructor only adds a License
 * built from this edition's info and passes everything else on to InfoScope.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.util.cli.ParsedOption;
import com.daltevex.util.cli.UsagePrinter;

import java.util.Locale;
import java.util.Vector;

/**
 * The InfoScope application
 *
 */
public class InfoScopeProfessional extends InfoScope {

    /**
     * Static edition info used for the license, the usage text and the two system properties.
     */
    public final static ApplicationInfo professionalInfo = new ApplicationInfo("InfoScope Professional", "Examplesoft", "3.6.0", InfoScopeProfessional.class.getName(), "2002-2015");

    /**
     * Reports the Professional info instead of the superclass's.
     */
    public ApplicationInfo getAppInfo() {
        return professionalInfo;
    }

    public InfoScopeProfessional(String fileURL, Locale locale, boolean plaf, boolean debug, String theme, int draftQuality, boolean visualizationDebugging, boolean outToLogWindow, boolean errToLogWindow) {
        // The license is tied to professionalInfo, not to the caller's data.
        super(fileURL, locale, plaf, debug, new com.daltevex.util.license.License(professionalInfo), theme, draftQuality, visualizationDebugging, outToLogWindow, errToLogWindow);
    }

    public static void main(String[] args) {
        final com.daltevex.util.cli.CommandLineParser commandLine = new com.daltevex.util.cli.CommandLineParser(args, commandLineOptions);
        // On a parse error it prints the message and returns without starting anything.
        if (null != commandLine.getError()) {
            System.err.println("Error: " + commandLine.getError()); //$NON-NLS-1$
            return;
        }

        final Vector options = commandLine.getOptions();
        final int optionsSize = options.size();
        String fileURL = null;
        String lang = null;
        int draftQuality = 1;
        boolean outToLogWindow = false;
        boolean errToLogWindow = false;
        boolean plaf = false;
        boolean debug = false;
        boolean visualizationDebugging = false;
        String theme = "daltevex-dark";
        for (int i = 0; i < optionsSize; i++) {
            final ParsedOption option = (ParsedOption) options.get(i);

            // Id 0 sets the file, 101 sets plaf, 20 sets visualization debugging, 102 replaces the
            // default theme, and 108 sets the language. Other ids fall through, and a repeated
            // option overwrites an earlier value.
            switch (option.getId()) {
                case 0 :
                    fileURL = option.getValue();
                    break;
                case 101 :
                    plaf = true;
                    break;
                case 20 :
                    visualizationDebugging = true;
                    break;
                case 102 :
                    String newTheme = option.getValue();
                    theme = newTheme;
                    break;
                case 103 :
                    if (option.getArgumentCount() > 0) {
                        String logValue = option.getValue();
                        if ("err".equals(logValue)) {
                            errToLogWindow = false;
                        }
                        if ("out".equals(logValue)) {
                            outToLogWindow = false;
                        }
                    } else {
                        errToLogWindow = false;
                        outToLogWindow = false;
                    }
                    break;
                case 104 :
                    // Printing the usage neither ends the loop nor stops the launch below.
                    UsagePrinter.print(professionalInfo, commandLineOptions);
                    break;
                case 108 :
                    lang = option.getValue();
                    break;
            }
        }

        Locale locale;
        // With lang "de" on a default en_US machine, the locale becomes de_US and is made the JVM
        // default, so later lookups use it too.
        if (lang != null) {
            locale = new Locale(lang, Locale.getDefault().getCountry());
            Locale.setDefault(locale);
        } else {
            locale = Locale.getDefault();
        }

        // The second property builds the HTTP user agent from the vendor, the name, "v." and the
        // version.
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", professionalInfo.getName()); //$NON-NLS-1$
        System.setProperty("http.agent", professionalInfo.getVendor() + " " + professionalInfo.getName() + " v. " + professionalInfo.getVersion());

        // The draft quality is passed as the constant 3.
        new InfoScopeProfessional(fileURL, locale, plaf, debug, theme, 3, visualizationDebugging, outToLogWindow, errToLogWindow);
    }
}
