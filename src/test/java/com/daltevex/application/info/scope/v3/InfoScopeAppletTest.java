/*
 * Runs the InfoScope applet inside an AppletViewer on a small dataset compiled during the test. It
 * builds the dataset, shows the applet, and inspects the applet's menus and components on the
 * event thread. It then clicks Help's "Dataset overview..." and polls for a help window. The
 * finally block disposes the viewer frame and restores the look and feel that was current before
 * the test.
 */
package com.daltevex.application.info.scope.v3;

import appletviewer.AppletViewer;
import com.daltevex.application.info.actions.HelpAction;
import com.daltevex.application.info.scope.v3.selection.SelectionStatusBar;
import com.daltevex.application.info.scope.v3.spring.SpringPanel;
import com.daltevex.application.info.util.SimpleInfoCompiler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.help.JHelp;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * The InfoScope applet in an applet container: its fileURL parameter names the dataset, init() and
 * start() show it with the applet's menus (no File menu), whose Help opens the help set.
 */
class InfoScopeAppletTest {

    @Test
    void theAppletShowsTheDatasetOfItsFileUrlParameter(@TempDir File dir) throws Exception {
        // Seven resource tables are copied into a swiss folder and passed to SimpleInfoCompiler.
        // The viewer is then given the URI of swiss.mis beside that folder as its fileURL
        // parameter.
        File tables = new File(dir, "swiss");
        tables.mkdir();
        for (String name : new String[]{"raw", "properties", "sammon", "themes", "theme_size", "list", "help"}) {
            Files.copy(getClass().getResourceAsStream("swiss/" + name + ".txt"), new File(tables, name + ".txt").toPath());
        }
        SimpleInfoCompiler.main(new String[]{tables.getPath()});

        // Saved here and set back in finally, so whatever the applet installs does not carry over
        // to later tests.
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        // The help actions share one broker, which the applet sets as it starts.
        HelpAction.setBroker(null);
        InfoScopeApplet applet = new InfoScopeApplet();
        // A one-element array so the event-thread lambda can hand the viewer to the finally block.
        AppletViewer[] viewer = new AppletViewer[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    // Runnable cannot throw checked exceptions, so a failing viewer constructor is
                    // rethrown as IllegalStateException.
                    viewer[0] = new AppletViewer(applet, Collections.singletonMap("fileURL", new File(dir, "swiss.mis").toURI().toString()));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                viewer[0].show();
            });
            SwingUtilities.invokeAndWait(() -> {
                JMenuBar menus = applet.getJMenuBar();
                List<String> titles = new ArrayList<String>();
                for (int i = 0; i < menus.getMenuCount(); i++) {
                    titles.add(menus.getMenu(i).getText());
                }
                assertEquals(List.of("Edit", "Language", "Options", "Help"), titles);
                assertFalse(all(applet.getContentPane(), SpringPanel.class).isEmpty());
                // The dataset has 12 rows, all active, and none are selected yet; the text is read
                // from the first child of the first status bar found.
                assertEquals("0 object selected (0%), 12 objects active (100%)",
                        ((JLabel) all(applet.getContentPane(), SelectionStatusBar.class).get(0).getComponent(0)).getText());
                // Menu index 3 is Help, following the four titles checked above; items are
                // searched in its popup menu.
                for (JMenuItem item : all(menus.getMenu(3).getPopupMenu(), JMenuItem.class)) {
                    if ("Dataset overview...".equals(item.getText())) {
                        item.doClick();
                    }
                }
            });
            List<Window> help = new ArrayList<Window>();
            // The help window can appear after the click returns. Every 100 ms, up to 5000 ms in
            // all, the event thread scans all windows for a showing one that contains a JHelp.
            for (int waited = 0; waited < 5000 && help.isEmpty(); waited += 100) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> {
                    for (Window w : Window.getWindows()) {
                        if (w.isShowing() && !all(w, JHelp.class).isEmpty()) {
                            help.add(w);
                        }
                    }
                });
            }
            assertFalse(help.isEmpty());
            SwingUtilities.invokeAndWait(() -> help.get(0).dispose());
        } finally {
            SwingUtilities.invokeAndWait(() -> viewer[0].getFrame().dispose());
            UIManager.setLookAndFeel(lookAndFeel);
        }
    }

    /**
     * Collects c and all its descendants of the given type, depth first, with each parent before
     * its children.
     */
    private static <T> List<T> all(Component c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }
}
