/*
 * Swing demo frame that steps the look and feel through a fixed list of three Synthetica themes,
 * one per button click. main installs the first entry and then builds the frame on the event
 * dispatch thread. The constructor wires the button's action and clicks it once, so the frame
 * opens in the second theme. Each click stores license entries in UIManager, picks the next class
 * name, installs it, disposes and reshows the frame on Mac, then refreshes the frame's components.
 */
package com.daltevex.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.util.OS;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MacLAFSwitchTest extends JFrame {

    /**
     * The list order sets the cycle, since each click moves one index forward and wraps to the
     * start.
     */
    private static List<String> LAFs = Arrays.asList(
            "de.javasoft.plaf.synthetica.SyntheticaStandardLookAndFeel",
            "de.javasoft.plaf.synthetica.SyntheticaSimple2DLookAndFeel",
            "de.javasoft.plaf.synthetica.SyntheticaBlackEyeLookAndFeel");

    public static void main(String[] args) throws Exception {
        // Runs before any component exists, so everything built afterwards starts under the first
        // theme.
        UIManager.setLookAndFeel(LAFs.get(0));

        // Creating the frame inside the Runnable keeps Swing component work on the event dispatch
        // thread.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MacLAFSwitchTest();
            }

        });

    }

    public MacLAFSwitchTest() {
        JButton b = new JButton(new AbstractAction("LAF Switch Action !") {
            public void actionPerformed(ActionEvent evt) {
                // setup Synthetica licenses for core and addons
                String[] li = new String[] { "Licensee=Acme Corp", "LicenseRegistrationNumber=YOUR-REGISTRATION-NUMBER", "Product=Synthetica", "LicenseType=Small Business License", "ExpireDate=--.--.----", "MaxVersion=2.999.999" };
                // The license entries are stored before the look and feel is set, so they are
                // already present when it is installed, and they are stored again on every click.
                UIManager.put("Synthetica.license.info", li);
                UIManager.put("Synthetica.license.key", "YOUR-SYNTHETICA-LICENSE-KEY");

                String[] li2 = new String[] { "Licensee=Acme Corp", "LicenseRegistrationNumber=YOUR-REGISTRATION-NUMBER", "Product=SyntheticaAddons", "LicenseType=Small Business License", "ExpireDate=--.--.----", "MaxVersion=1.999.999" };
                UIManager.put("SyntheticaAddons.license.info", li2);
                UIManager.put("SyntheticaAddons.license.key", "YOUR-SYNTHETICA-ADDONS-LICENSE-KEY");

                try {
                    // get the current type of Look and feel and set the next
                    int i = LAFs.lastIndexOf(UIManager.getLookAndFeel().getClass().getName());
                    // If the current class is not in the list, lastIndexOf gives -1 and this
                    // yields 0; from index 2 it gives 3 % 3 = 0, wrapping back to the first theme.
                    i = ++i % LAFs.size();

                    SyntheticaLookAndFeel.setLookAndFeel(LAFs.get(i), true, true);

                    // recreate the frame on Mac
                    if (OS.getCurrentOS() == OS.Mac) {
                        recreate(MacLAFSwitchTest.this);
                    }

                    // update components on the UI
                    SwingUtilities.updateComponentTreeUI(MacLAFSwitchTest.this);

                } catch (Exception e) {
                    // A failure is only printed, so the frame keeps whatever look and feel was
                    // active.
                    e.printStackTrace();
                }
            }
        });

        // create some menus
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(new JMenu("File"));
        menuBar.add(new JMenu("Edit"));
        menuBar.add(new JMenu("Help"));
        setJMenuBar(menuBar);

        // This runs before the button and other content are added, so the first theme change
        // happens while the frame is still mostly empty.
        b.doClick();// switch once to the next LAF on startup

        getContentPane().add(b, BorderLayout.NORTH);

        JScrollPane scroller = new JScrollPane(new JTree());
        // Without a constraint the scroll pane goes to the content pane's center region.
        add(scroller);

        add(new JLabel("MyLabel"), BorderLayout.SOUTH);

        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(600, 400);
        // A null argument centers the frame on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Disposes the given window and shows it again.
     *
     * @param w the {@link Window} to recreate
     */
    private void recreate(Window w) {
        // Disposing releases the window's native resources, and showing it again creates new ones
        // after the theme change.
        w.dispose();
        w.setVisible(true);
    }
}
