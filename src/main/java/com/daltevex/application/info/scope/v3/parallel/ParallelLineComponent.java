/*
 * Base component for parallel plots that exposes the on-screen segment drawn for each row index.
 */
package com.daltevex.application.info.scope.v3.parallel;

import javax.swing.JComponent;

public abstract class ParallelLineComponent extends JComponent {

    public abstract LineSegment getLine(int index);
}
