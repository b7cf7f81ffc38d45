package com.daltevex.jide.logging;

import com.daltevex.application.logging.DetailsDialogLoggingOutput;
import com.daltevex.util.logging.LoggingOutput;

import java.awt.Component;

/**
 * Reports an error in a dialog with its details, as the detail dialog output does.
 */
public class JideLoggingOutput implements LoggingOutput {

    private final DetailsDialogLoggingOutput dialogOutput;

    public JideLoggingOutput(Component defaultParent) {
        this.dialogOutput = new DetailsDialogLoggingOutput(defaultParent);
    }

    @Override
    public boolean process(Throwable t) {
        // A null parent is passed on, so both overloads take the same dialog path.
        return process(null, t);
    }

    /**
     * @return true: the error was shown
     */
    @Override
    public boolean process(Component parentComponent, Throwable t) {
        // Any result from the dialog output is ignored, and this method always reports the error
        // as shown.
        dialogOutput.process(parentComponent, t);
        return true;
    }
}
