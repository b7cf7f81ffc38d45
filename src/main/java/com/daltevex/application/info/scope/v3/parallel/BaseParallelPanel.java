/*
 * Empty abstract panel type for parallel plot panels to extend.
 */
package com.daltevex.application.info.scope.v3.parallel;

import javax.swing.JPanel;

public abstract class BaseParallelPanel extends JPanel {
}
