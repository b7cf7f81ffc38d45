/*
 * Compiles the "swiss" sample tables into swiss.mis and opens that file through InfoScope v4's
 * main, then inspects the resulting window on the event thread. A second test writes a dataset jar
 * whose InfoModel.ser entry holds an unrelated serializable object and expects reading it to fail
 * with InvalidClassException. A recursive helper counts components of a given type in a component
 * tree.
 */
package com.daltevex.application.info.scope.v4;

import com.daltevex.application.info.scope.v3.spring.SpringPanel;
import com.daltevex.application.info.scope.v4.file.InfoFileFormat;
import com.daltevex.application.info.scope.v4.view.InfoDataViewPane;
import com.daltevex.application.info.util.SimpleInfoCompiler;
import com.jidesoft.app.framework.file.FileDataModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.mutable.MutableInt;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * InfoScope v4, on the application framework: a dataset named on the command line opens in a
 * window of its own, with the views of InfoScope.
 */
class InfoScopeTest {

    @Test
    void aDatasetOnTheCommandLineOpensInItsWindow(@TempDir File dir) throws Exception {
        // Copies the six v3 sample tables into a folder named "swiss"; the compiler then writes
        // swiss.mis beside that folder, in the temp directory.
        File tables = new File(dir, "swiss");
        tables.mkdir();
        for (String name : new String[]{"raw", "properties", "sammon", "themes", "theme_size", "list"}) {
            Files.copy(getClass().getResourceAsStream("/com/daltevex/application/info/scope/v3/swiss/" + name + ".txt"),
                    new File(tables, name + ".txt").toPath());
        }
        SimpleInfoCompiler.main(new String[]{tables.getPath()});

        // main returns before the window is certain to be shown, so the checks run later inside
        // invokeAndWait, after the events that main queued.
        InfoScope.main(new String[]{new File(dir, "swiss.mis").getPath()});
        SwingUtilities.invokeAndWait(() -> {
            JFrame window = null;
            // All frames are scanned, and if several showing frames carry the title "swiss.mis",
            // the last one found is used.
            for (Frame frame : Frame.getFrames()) {
                if (frame.isShowing() && "swiss.mis".equals(frame.getTitle())) {
                    window = (JFrame) frame;
                }
            }
            assertNotNull(window);
            // The test expects the first child of the content pane to be the view pane, with its
            // data model bound to the opened file.
            InfoDataViewPane view = (InfoDataViewPane) window.getContentPane().getComponent(0);
            assertEquals(new File(dir, "swiss.mis"), ((FileDataModel) view.getDataModel()).getFile());
            // Exactly one SpringPanel must appear anywhere below the view.
            assertEquals(1, count(view, SpringPanel.class));
            // Disposing the window keeps it from outliving the test.
            window.dispose();
        });
    }

    /** A dataset whose model is of a class that no dataset holds is refused as it is read. */
    @Test
    void aDatasetOfAnotherClassIsRefused(@TempDir File dir) throws Exception {
        File file = new File(dir, "other.mis");
        // Builds a jar with the same entry name a dataset uses, but stores a MutableInt in it
        // instead of a dataset model.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file))) {
            jar.putNextEntry(new ZipEntry("InfoModel.ser"));
            ObjectOutputStream out = new ObjectOutputStream(jar);
            out.writeObject(new MutableInt(1));
            // Flushing pushes the buffered object bytes into the jar entry; the try block then
            // closes the jar.
            out.flush();
        }
        // A null argument is enough to construct the format for reading.
        assertThrows(InvalidClassException.class, () -> new InfoFileFormat(null).readData(file));
    }

    /**
     * Counts depth first, including the root itself, so a match nested at any depth is counted
     * once for each instance.
     */
    private static int count(Component c, Class<?> type) {
        int n = type.isInstance(c) ? 1 : 0;
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                n += count(child, type);
            }
        }
        return n;
    }
}
