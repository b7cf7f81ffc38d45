/*
 * Saves the current treemap as a zip file with two entries. "datasource.ser" is a Java-serialized,
 * externalizable copy of the model's original table. "treemap.xml" is an indented UTF-8 XML
 * document whose TreeMap root carries the version, the window bounds, the user name and whatever
 * the model's own save adds. save stores the target file and model, builds the XML, writes the
 * zip, and only after a successful write passes the file to the frame and rechecks enablement.
 * actionPerformed saves again to the stored file and model. The action is enabled only when both
 * are known.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.SimpleVersionModel;
import com.daltevex.application.treemap.model.CalculatedMTreeMapModel;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.swing.MFrame;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Serializer;

public class SaveAction extends AbstractAction {
    private final MFrame frame;

    /**
     * Last target passed to save, reused by actionPerformed. Null until save is first called.
     */
    private File file;

    /**
     * Set by save or setTreeMapModel.
     */
    private CalculatedMTreeMapModel tmm;
    private final ApplicationModel applicationModel;

    /**
     * propertiesModel and resourcesModel may each be null; without resources no icon is set.
     */
    public SaveAction(MFrame mainFrame, ApplicationModel applicationModel, PropertiesModel propertiesModel, ResourcesModel resourcesModel) {
        super();

        frame = mainFrame;
        this.applicationModel = applicationModel;

        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        if (resourcesModel != null) {
            URL url = resourcesModel.getUrl("Save16.gif");
            if (url != null) {
                putValue(SMALL_ICON, new ImageIcon(url));
            }
        }

        updateProperties(propertiesModel);
        // file is null at construction, so the action starts disabled.
        checkEnabled();
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });

        }
    }

    public void actionPerformed(ActionEvent e) {
        // Saves again to the file and model stored by the last save or setTreeMapModel call.
        save(file, tmm);
    }

    public void save(File file, CalculatedMTreeMapModel tmm) {
        // Both are stored before anything is written, so they keep the new values even when the
        // write fails.
        this.file = file;
        this.tmm = tmm;

        Element root = new Element("TreeMap");
        // Combines the numbers 1, 9 and 99 with the application's build number; the text format
        // comes from SimpleVersionModel.toString.
        root.addAttribute(new Attribute("version", new SimpleVersionModel(1, 9, 99, applicationModel.getVersionModel().getBuild()).toString()));
        // Window bounds are stored as decimal strings. A frame at 100,50 sized 800 by 600 gives
        // x="100" y="50" width="800" height="600".
        root.addAttribute(new Attribute("x", Integer.toString(frame.getX())));
        root.addAttribute(new Attribute("y", Integer.toString(frame.getY())));
        root.addAttribute(new Attribute("width", Integer.toString(frame.getWidth())));
        root.addAttribute(new Attribute("height", Integer.toString(frame.getHeight())));

        Attribute userAttribute = new Attribute("user", applicationModel.getLicenseModel().getUsername());
        root.addAttribute(userAttribute);

        // Runs before the zip is written, so whatever the model adds to root appears in
        // treemap.xml.
        tmm.save(file, root);

        Document doc = new Document(root);
        try {
            // The data source entry is written first and the XML entry second, both in the same
            // archive.
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            zos.putNextEntry(new ZipEntry("datasource.ser"));
            // The model's original table, not a calculated one, is wrapped in a
            // DataFrameTableModel and converted to an externalizable form before serialization.
            TableModel tableModel = TableHelper.getExternalizableTableModel(new DataFrameTableModel(tmm.getOriginalTableModel()));
            ObjectOutputStream oout = new ObjectOutputStream(zos);
            oout.writeObject(tableModel);
            zos.closeEntry();

            zos.putNextEntry(new ZipEntry("treemap.xml"));
            Serializer serializer = new Serializer(zos, "UTF-8");
            // Nested elements are indented by four spaces.
            serializer.setIndent(4);
            serializer.write(doc);
            zos.closeEntry();

            // Closing the zip stream writes the archive's central directory and closes the
            // buffered file stream beneath it.
            zos.close();
        } catch (IOException ex) {
            // Write failures are printed and the file is not recorded as saved.
            System.err.println(ex);
            return;
        }

        // Recorded only when writing succeeded. The action then becomes enabled for this file.
        frame.setFile(file);
        checkEnabled();
    }

    public void setTreeMapModel(CalculatedMTreeMapModel tmm) {
        this.tmm = tmm;
        checkEnabled();
    }

    /**
     * Enabled only when both a target file and a model are known.
     */
    private void checkEnabled() {
        setEnabled(file != null && tmm != null);
    }

    /**
     * Uses the label exactly as given, or "Save" when there is no properties model or label.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Save";
        if (propertiesModel != null && propertiesModel.isAvailable("action.save.label")) {
            name = (String) propertiesModel.getValue("action.save.label");
        }
        putValue(Action.NAME, name);

    }
}
