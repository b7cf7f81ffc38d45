/*
 * Empty panel with no content or behavior of its own.
 */
package com.daltevex.application.high_d.configuration.swing;

import javax.swing.JPanel;

public class TextualLegend extends JPanel {
}
