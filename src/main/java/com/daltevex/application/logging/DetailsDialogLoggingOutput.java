package com.daltevex.application.logging;

import com.daltevex.util.logging.SwingLoggingOutput;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports an error in a dialog: its message, with the stack trace as details below.
 */
public class DetailsDialogLoggingOutput implements SwingLoggingOutput {

    private final Component defaultParent;

    /**
     * @param defaultParent the component the dialogs are shown over when the error names none
     */
    public DetailsDialogLoggingOutput(Component defaultParent) {
        this.defaultParent = defaultParent;
    }

    /**
     * The stack trace as printStackTrace writes it, including its causes.
     */
    static String details(Throwable t) {
        final StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    static Object[] message(Throwable t) {
        final JTextArea text = new JTextArea(details(t));
        text.setEditable(false);
        final JScrollPane scrollPane = new JScrollPane(text);
        scrollPane.setPreferredSize(new Dimension(560, 220));
        // A throwable without a message is headed by its simple class name, such as
        // "NullPointerException", instead of null.
        final String message = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.getClass().getSimpleName();
        return new Object[]{message, scrollPane};
    }

    /**
     * @return false: the error is shown and not thrown on
     */
    @Override
    public boolean process(Component parentComponent, final Throwable t) {
        final Component parent = parentComponent != null ? parentComponent : defaultParent;
        final Runnable show = new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(parent, message(t), "Error", JOptionPane.ERROR_MESSAGE);
            }
        };
        // Swing components must be touched on the event thread. Called from another thread, the
        // dialog is queued and this method returns before it shows. On the event thread the modal
        // dialog blocks until it is closed.
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            SwingUtilities.invokeLater(show);
        }
        return false;
    }
}
