/*
 * Reports which Swing look and feel is installed: Aqua by its ID, Windows by either Windows class
 * name, Metal by the cross-platform class name, and Synth by a class-name substring that matches
 * both Synth and synth.
 */
package com.daltevex.helper;

import javax.swing.UIManager;

public class LookAndFeelHelper {

    public static boolean isAqua() {
        return UIManager.getLookAndFeel().getID().equals("Aqua");
    }

    public static boolean isWindows() {
        final String lafName = UIManager.getLookAndFeel().getClass().getName();
        return "com.sun.java.swing.plaf.windows.WindowsLookAndFeel".equals(lafName) ||
                "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel".equals(lafName);
    }

    public static boolean isMetal() {
        return UIManager.getCrossPlatformLookAndFeelClassName()
                .equals(UIManager.getLookAndFeel().getClass().getName());
    }

    public static boolean isSynth() {
        return UIManager.getLookAndFeel().getClass().getName().contains("ynth");
    }
}
