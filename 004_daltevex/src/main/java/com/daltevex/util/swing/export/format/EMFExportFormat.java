package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.EmfFileFilter;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.freehep.graphicsio.emf.EMFGraphics2D;
import org.freehep.graphicsbase.util.UserProperties;

/**
 * Vector export to EMF through FreeHEP.
 */
public class EMFExportFormat extends AbstractExportFormat {

    private static final AbstractFileFilter emfFileFilter = new EmfFileFilter();

    public boolean isValid() {
        return true;
    }

    public AbstractFileFilter getFileFilter() {
        return emfFileFilter;
    }

    public Component getSettingsPanel() {
        return null;
    }

    public void save(final Component component, File file) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            ((UserProperties) EMFGraphics2D.getDefaultProperties()).setProperty(EMFGraphics2D.TEXT_AS_SHAPES, false);
            EMFGraphics2D g = new EMFGraphics2D(fos, component);
            // Headless runs write device-independent output since no screen is available.
            g.setDeviceIndependent(GraphicsEnvironment.isHeadless());

            g.startExport();
            print(component, g);
            g.endExport();

            g.dispose();

        } catch (RuntimeException e) {
            Logging.getInstance().process(e);
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String toString() {
        return getFileFilter().getName();
    }
}
