/*
 * Stand-in for the obfuscated tab painter of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central), under the name its caller uses: the content panel of the tree's tabbed
 * pane paints its area through it. It is the tabbed pane painter under another name.
 */
package de.javasoft.plaf.synthetica.a;

import de.javasoft.plaf.synthetica.painter.TabbedPanePainter;

public class TabPainter extends TabbedPanePainter {
}
