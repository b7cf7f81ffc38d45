/*
 * Two static setup calls into Jide: one passes fixed licensee details to Jide's license check, the
 * other installs Jide's look-and-feel extension.
 */
package com.daltevex.jide;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.utils.Lm;

public class JideHelper {

    public static void enable() throws NoClassDefFoundError {
        Lm.verifyLicense( "Example Software GmbH", "Products from Example Software", "YOUR_JIDE_LICENSE_KEY");
    }

    public static void setupLookAndFeel() throws NoClassDefFoundError {
        LookAndFeelFactory.installJideExtension();
    }
    
}
