package com.daltevex.application.treemap.action;

import java.awt.Toolkit;

/**
 * Its constructor only fetches the system clipboard from the default toolkit.
 */
public class PasteAction {

    public PasteAction() {
        Toolkit.getDefaultToolkit().getSystemClipboard();
    }
}
