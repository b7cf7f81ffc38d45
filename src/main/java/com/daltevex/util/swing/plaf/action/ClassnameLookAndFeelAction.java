/*
 * Swing action that switches the application to the look and feel named by a class name and keeps
 * its selected and enabled state in step with it. Construction registers a UIManager listener so
 * selection follows any look-and-feel change, and enables the action only when the class can be
 * loaded. Triggering the action installs the class on the event dispatch thread and refreshes the
 * registered root components.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Delegate for a Look&Feel given by a concrete classname.
 */

public class ClassnameLookAndFeelAction extends LookAndFeelAction {
    private final String className;
    private final boolean decorated;

    /**
     * Defaults to undecorated frames and dialogs.
     */
    public ClassnameLookAndFeelAction(String name, String label, String className) {
        this(name,label,className,false);
    }

    public ClassnameLookAndFeelAction(String name, String label, String className, boolean decorated) {
        super(name,label);
        this.className = className;
        this.decorated = decorated;
        UIManager.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                setSelected(active());
            }
        });
        setSelected(active());
        setEnabled(exist());
    }

    public boolean exist() {
        if(className != null) {
            Class cl = null;
            try {
                // Loads the class without initialising it, through the context class loader. A
                // missing class or one built for a newer JVM gives false, as does a null name.
                cl = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
                return cl != null;
            } catch (ClassNotFoundException e) {
                return false;
            } catch (UnsupportedClassVersionError e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public void actionPerformed(ActionEvent event) {
        Runnable runnable = new Runnable() {
           public void run() {
                // Asks the macOS look and feel to put menus in the screen menu bar; this is
                // skipped when running as an applet.
                if( ! isApplet()) System.setProperty("apple.laf.useScreenMenuBar", "true");
                if(decorated) {
                    // These defaults affect frames and dialogs created afterwards, letting the
                    // look and feel draw their borders and title bars.
                    JFrame.setDefaultLookAndFeelDecorated(true);
                    JDialog.setDefaultLookAndFeelDecorated(true);
                }
               try {
                   UIManager.setLookAndFeel(className);
                   if (rootComponents != null) {
                       // Each root component's tree gets the new UI delegates; with a null
                       // collection no existing component is refreshed.
                       for (Iterator iterator = rootComponents.iterator(); iterator.hasNext();) {
                           Component rootComponent =  (Component) iterator.next();
                           SwingUtilities.updateComponentTreeUI(rootComponent);
                           if (rootComponent instanceof JFrame) {
                               // re-show the frame so the new look and feel is applied to it
                               JFrame frame = (JFrame) rootComponent;
                               frame.setVisible(false);
                               frame.setVisible(true);
                           }
                       }
                   }
               } catch (UnsupportedLookAndFeelException e) {
                    // Failures are only printed to standard output; nothing is rethrown to the
                    // caller.
                    System.out.println("Couldn't load "+description + " " + e);
               } catch (NoClassDefFoundError e) {
                   System.out.println("Couldn't load "+description + " " + e);
               } catch(Exception e) {
                   System.out.println("Couldn't load "+description + " " + e);
              }
           }
        };

        // Swing state must change on the event dispatch thread, so a call from another thread is
        // queued there and returns before the switch happens.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    public String getClassname() {
        return className;
    }

    public boolean active() {
        // Compares the installed look and feel's class name with the stored name; a null className
        // gives false.
        return UIManager.getLookAndFeel().getClass().getName().equals(className);
    }
}
