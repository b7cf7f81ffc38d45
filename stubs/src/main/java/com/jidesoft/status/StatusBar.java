/*
 * Stand-in for the commercial JIDE status bar (com.jidesoft.status, not served on Maven Central):
 * a panel that lays out its items in a row with the served jide-oss JideBoxLayout, so the
 * constraints "fix", "flexible" and "vary" work as the callers use them.
 */
package com.jidesoft.status;

import javax.swing.JPanel;

import com.jidesoft.swing.JideBoxLayout;

public class StatusBar extends JPanel {
    public StatusBar() {
        setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS, 2));
    }
}
