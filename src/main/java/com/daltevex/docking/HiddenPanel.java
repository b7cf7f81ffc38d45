/*
 * Panel that starts hidden; DockPanel toggles its visibility as dockables open and close.
 */
package com.daltevex.docking;

import javax.swing.JPanel;

public final class HiddenPanel extends JPanel {

    public HiddenPanel() {
        setVisible(false);
    }
}
