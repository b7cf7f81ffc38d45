/*
 * Hidden window holding a SimpleLogView; building it points System.out and/or System.err at a
 * stream that feeds that view, so console output shows up there. The view shows the window itself
 * when new lines arrive.
 */
package com.daltevex.util.logging;

import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;

import java.awt.Container;
import java.io.PrintStream;

import javax.swing.JFrame;

@SuppressWarnings("serial")
public class LoggingJFrame extends JFrame {

    public LoggingJFrame(String title) {
        this(title, true, true);
    }

    public LoggingJFrame(String title, boolean out, boolean err) {
        super(title);

        final LogView logView = new SimpleLogView(this,true);

        try {
            PrintStream s = new PrintStream(new LogViewOutputStream(logView));
            if (err) {
                System.setErr(s);
            }
            if (out) {
                System.setOut(s);
            }
        } catch (SecurityException e) {
            Logging.getInstance().process(e);
        }

        final Container logContainer = getContentPane();

        //--- Log Panel ------------------------------------------------------------

        logContainer.setLayout(new HorizontalProportionalLayoutManager());
        logContainer.add(logView, new RelativeProportionalConstraint());

        //---

        setSize(750, 300);
        validate();
        // Starts hidden; SimpleLogView reveals it when lines arrive.
        setVisible(false);
    }
}
