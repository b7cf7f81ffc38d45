/*
 * Renders one tab's component into an image on the event thread and passes it to the preview
 * thread's listener, which places it in the overview.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.PopupProperties;

import java.awt.image.BufferedImage;

final class ThumbnailRunnable implements Runnable{

    private PreviewThread preview;
    private final int tabIndex;
    private final JYTabbedPane tabbedPane;
    private final int width;
    private final int height;
    private final boolean last;

    ThumbnailRunnable(PreviewThread preview, int tabIndex, JYTabbedPane tabbedPane, int width, int height, boolean last){
        this.preview = preview;
        this.tabIndex = tabIndex;
        this.tabbedPane = tabbedPane;
        this.width = width;
        this.height = height;
        this.last = last;
    }

    public final void run(){
        // Skips tabs removed since the pass was queued, because the tab count can shrink between
        // scheduling and running.
        if (tabIndex < tabbedPane.getTabCount()){
            boolean center = SyntheticaLookAndFeel.getBoolean(
                    "JYTabbedPane.tabOverview.centerThumbnails",
                    tabbedPane, true);
            BufferedImage img = PopupProperties.paintToImage(tabbedPane.getComponentAt(tabIndex), 0, 0, width, height, center);
            preview.listener.setThumbnail(tabIndex, img, width, height);
            // Only the last runnable of a pass clears rendered, which lets the preview thread
            // start the next refresh pass.
            preview.rendered = !last;
        }
    }

}
