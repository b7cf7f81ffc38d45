package com.daltevex.util.swing.plaf;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Settings shared by the Daltevex look and feels, made before one of them is installed.
 */
public class DaltevexLookAndFeel {

    private DaltevexLookAndFeel() {
    }

    /**
     * @param decorateFrames  frames get their title bar and border from the look and feel
     * @param decorateDialogs dialogs get their title bar and border from the look and feel
     */
    public static void initLookAndFeel(boolean decorateFrames, boolean decorateDialogs) {
        // These defaults apply only to frames and dialogs created afterwards, so call this before
        // any window is built.
        JFrame.setDefaultLookAndFeelDecorated(decorateFrames);
        JDialog.setDefaultLookAndFeelDecorated(decorateDialogs);
        // plain rather than bold labels with the Metal themes
        UIManager.put("swing.boldMetal", Boolean.FALSE);
    }
}
