/*
 * Customises the Swing Metal Ocean theme. Construction installs tree expand and collapse icons
 * into the UIManager defaults and picks a font set for the platform, and the text-font getters
 * hand those fonts to Metal. On Windows the fonts come from desktop properties; elsewhere they use
 * Arial, or Helvetica when Arial is not installed. If neither family is found the font fields stay
 * null. Each getter then fills its field on first call from a system property, falling back to a
 * Dialog font, and returns that cached object on later calls.
 */
package com.daltevex.util.swing.plaf;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.OceanTheme;

public class DaltevexLightOceanMetalTheme extends OceanTheme {

    public String getName() {
      return "Daltevex";
    }

    public DaltevexLightOceanMetalTheme() {

      // Icons are resolved relative to this class's package on the classpath, and the UIManager
      // puts are global defaults, so every tree built afterwards under this look and feel uses
      // them.
      Icon collapsedIcon = new ImageIcon(getClass().getResource("collapsed.gif"));
      Icon expandedIcon = new ImageIcon(getClass().getResource("expanded.gif"));
      UIManager.put("Tree.expandedIcon",expandedIcon);
      UIManager.put("Tree.collapsedIcon",collapsedIcon);


      GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
      String[] fontFamilies = graphicsEnvironment.getAvailableFontFamilyNames();
      // A set of installed family names gives a quick membership test for the Arial and Helvetica
      // checks below.
      HashSet hashset = new HashSet(Arrays.asList(fontFamilies));

      // Windows is detected by the os.name prefix compared case-insensitively, so for example
      // "Windows 10" takes the desktop-property branch.
      boolean isWindows = System.getProperty("os.name").toLowerCase().startsWith("windows");

      if(isWindows) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // Each field wraps the font the desktop reports for the named property; window titles
        // reuse the default GUI font and sub-text uses the status font.
        controlFont = new FontUIResource((Font) toolkit.getDesktopProperty("win.defaultGUI.font"));
        systemFont = new FontUIResource((Font) toolkit.getDesktopProperty("win.tooltip.font"));
        userFont = new FontUIResource((Font) toolkit.getDesktopProperty("win.messagebox.font"));
        menuFont = new FontUIResource((Font) toolkit.getDesktopProperty("win.menu.font"));
        windowTitleFont = new FontUIResource((Font) toolkit.getDesktopProperty("win.defaultGUI.font"));
        smallFont = new FontUIResource((Font) toolkit.getDesktopProperty("win.status.font"));
      } else if(hashset.contains("Arial")) {
          // Example: on a non-Windows host with Arial, menus and titles get bold 12, controls bold
          // 11, system and user text plain 11 and sub-text plain 9; the Helvetica branch uses the
          // same styles and sizes.
          menuFont = new FontUIResource("Arial",Font.BOLD,12);
          controlFont = new FontUIResource("Arial", Font.BOLD, 11);
          systemFont = new FontUIResource("Arial", Font.PLAIN, 11);
          userFont = new FontUIResource("Arial", Font.PLAIN, 11);
          smallFont = new FontUIResource("Arial", Font.PLAIN, 9);
          windowTitleFont = new FontUIResource("Arial", Font.BOLD, 12);
      } else if(hashset.contains("Helvetica")) {
          menuFont = new FontUIResource("Helvetica",Font.BOLD,12);
          controlFont = new FontUIResource("Helvetica", Font.BOLD, 11);
          systemFont = new FontUIResource("Helvetica", Font.PLAIN, 11);
          userFont = new FontUIResource("Helvetica", Font.PLAIN, 11);
          smallFont = new FontUIResource("Helvetica", Font.PLAIN, 9);
          windowTitleFont = new FontUIResource("Helvetica", Font.BOLD, 12);
      }
    }
 
     public FontUIResource getControlTextFont() {
         // The field is only null here when the constructor assigned no font set; a value set
         // there is returned unchanged. Font.getFont decodes the font named by the system property
         // and returns the Dialog default when that property is unset, and any exception falls
         // back to the same default.
         if (controlFont == null) {
              try {
               controlFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.controlFont", new Font("Dialog",java.awt.Font.BOLD, 12)));
            } catch (Exception e) {
                controlFont = new FontUIResource("Dialog",java.awt.Font.BOLD, 12);
            }
         }
         return controlFont;
     }

     public FontUIResource getSystemTextFont() {
         if (systemFont == null) {
              try {
                  systemFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.systemFont", new Font("Dialog",java.awt.Font.PLAIN, 12)));
             } catch (Exception e) {
                 systemFont = new FontUIResource("Dialog",java.awt.Font.PLAIN, 12);
             }
         }
         return systemFont;
     }

     public FontUIResource getUserTextFont() {
         if (userFont == null) {
              try {
                  userFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.userFont", new Font("Dialog",java.awt.Font.PLAIN, 12)));
               } catch (Exception e) {
                  userFont = new FontUIResource("Dialog",java.awt.Font.PLAIN, 12);
             }
         }
         return userFont;
     }

     public FontUIResource getMenuTextFont() {
         if (menuFont == null) {
              try {
                   // Menus read the same system property as controls, with a bold 12 Dialog
                   // default.
                   menuFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.controlFont", new Font("Dialog" ,java.awt.Font.BOLD, 12)));
            } catch (Exception e) {
                  menuFont = new FontUIResource("Dialog", java.awt.Font.BOLD, 12);
            }
         }
         return menuFont;
     }

    public FontUIResource getWindowTitleFont() {
        if (windowTitleFont == null) {
            try {
                 windowTitleFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.controlFont", new Font("Dialog" ,java.awt.Font.BOLD, 12)));
            } catch (Exception e) {
                windowTitleFont = new FontUIResource("Dialog", java.awt.Font.BOLD, 12);
            }
        }
        return windowTitleFont;
    }

    public FontUIResource getSubTextFont() {
        if (smallFont == null) {
             try {
                 // Sub-text is the only getter whose default is 10 point rather than 12.
                 smallFont = new FontUIResource(getPrivilegedFont("swing.plaf.metal.smallFont", new Font("Dialog",java.awt.Font.PLAIN, 10)));
            } catch (Exception e) {
                smallFont = new FontUIResource("Dialog",java.awt.Font.PLAIN, 10);
            }
        }
        return smallFont;
    }


    private Font getPrivilegedFont(final String property, final Font defaultFont) {
    	// The property lookup runs in a privileged block so reading the system property can
    	// succeed under a security manager that would deny it to the calling code.
    	return (Font) AccessController.doPrivileged(new PrivilegedAction() {
    		public Object run() {
    			return Font.getFont(property, defaultFont);
    		}
    	});
    }

      private FontUIResource menuFont;
      private FontUIResource windowTitleFont;


     private FontUIResource monospacedFont;
     private FontUIResource controlFont;
     private FontUIResource systemFont;
     private FontUIResource userFont;
     private FontUIResource smallFont;

}
