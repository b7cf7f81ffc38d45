/*
 * Swing action that opens the platform page-setup dialog to edit a shared PageFormat property and
 * stores the result back into it. When a resources model is given, it supplies an optional icon
 * and a properties model whose value under propertyKey becomes the menu label, refreshed on every
 * properties change. The action is bound to Shift plus the platform menu-shortcut key plus P.
 */
package com.daltevex.util.swing.print;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class PageSetupAction extends AbstractAction {
   private String propertyKey;
   private final MutableProperty<PageFormat> pageFormat;

   public PageSetupAction(MutableProperty<PageFormat> pageFormat) {
      this(null, null, pageFormat);
   }

   public PageSetupAction(ResourcesModel resourcesModel, String propertyKey, MutableProperty<PageFormat> pageFormat) {
      super("Page Setup...");
      this.propertyKey = propertyKey;
      this.pageFormat = pageFormat;
      if (resourcesModel != null) {
         URL url = resourcesModel.getUrl("Print16.gif");
         if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
         }
         final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
         // Runs once before the listener is registered, so the label is set even if no change
         // event ever fires; a null model leaves the default label.
         updateProperties(propertiesModel);
         if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
               public void propertiesChanged(PropertiesEvent e) {
                  updateProperties(propertiesModel);
               }
            });
         }
      }
      // Adding Shift to the menu shortcut mask keeps the modifier distinct from the print
      // action's.
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P,
              Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));
      putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_P));
   }

   public void actionPerformed(ActionEvent event) {
      final PrinterJob job = PrinterJob.getPrinterJob();

      // An empty property is seeded only once, with the job's default page turned to landscape, so
      // the dialog always has a format to start from.
      if (pageFormat.getValue() == null) {
         PageFormat defaultPf = job.defaultPage();
         defaultPf.setOrientation(PageFormat.LANDSCAPE);
         pageFormat.setValue(defaultPf);
      }

      // If the user cancels, pageDialog returns the format it was given, so the property keeps its
      // current settings.
      final PageFormat pf = job.pageDialog(pageFormat.getValue());
      pageFormat.setValue(pf);
   }

   private void checkEnabled() {
      boolean enable = true;
      try {
         SecurityManager sm = System.getSecurityManager();
         if (sm != null) {
            sm.checkPrintJobAccess();
         }
         setEnabled(true);
      } catch (Exception e) {
         setEnabled(false);
      }
   }

   private void updateProperties(PropertiesModel properties) {
      String name = "Page Setup...";
      if (properties != null && properties.isAvailable(propertyKey)) {
         // For example, a stored value of "Format" gives the label "Format...".
         name = (String) properties.getValue(propertyKey) + "...";
      }
      putValue(Action.NAME, name);
   }
}
