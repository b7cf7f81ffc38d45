/*
 * Reports throwables to System.err as an indented trace, and first opens a LoggingJFrame that
 * redirects System.out and/or System.err into a log window, so the reports land there. Causes are
 * printed after their effect, with the frames they share with it folded into one "... n more"
 * line. process always returns false.
 */
package com.daltevex.util.logging;

import java.awt.Component;
import java.io.PrintStream;

public class ConsoleLoggingOutput implements LoggingOutput {
    private String indent = "\t";


    /**
     * The frame is not kept; the stream redirection done by its constructor is the lasting effect.
     */
    public ConsoleLoggingOutput(String title) {
        new LoggingJFrame(title, true, true);
    }

    public ConsoleLoggingOutput(String title, boolean out, boolean err) {
        new LoggingJFrame(title, out, err);
    }

    public boolean process(Throwable t) {
        printStackTrace(t, System.err);
        return false;
    }

    public boolean process(Component c, Throwable t) {
        return process(t);
    }

    public void printStackTrace(Throwable t, PrintStream s) {
        // Locks the stream so lines from concurrent reports don't interleave.
        synchronized (s) {
            if (t.getMessage() != null) {
                s.println(t.getMessage());
            } else {
                s.println("Unknown error");
            }
            s.println(indent + " thrown by " + t.getClass().getName());
            StackTraceElement[] trace = t.getStackTrace();
            for (int i = 0; i < trace.length; i++)
                s.println(indent + indent + "at " + trace[i]);

            Throwable ourCause = t.getCause();
            if (ourCause != null)
                printStackTraceAsCause(ourCause, s, trace);
        }
    }

    private void printStackTraceAsCause(Throwable t, PrintStream s,
                                        StackTraceElement[] causedTrace) {
        StackTraceElement[] trace = t.getStackTrace();
        int m = trace.length - 1, n = causedTrace.length - 1;
        // Compares frames from the bottom of both traces while they match; with 10 cause frames
        // and 8 enclosing ones sharing the last 6, m ends at 3, so frames 0 to 3 print, followed
        // by "... 6 more".
        while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
            m--;
            n--;
        }
        int framesInCommon = trace.length - 1 - m;

        s.println(indent + indent + "caused by " + t);
        for (int i = 0; i <= m; i++)
            s.println(indent + indent + indent + "at " + trace[i]);
        if (framesInCommon != 0)
            s.println(indent + indent + indent + "... " + framesInCommon + " more");

        Throwable ourCause = t.getCause();
        // Recurses with this cause's own trace as the reference for the next cause.
        if (ourCause != null)
            printStackTraceAsCause(ourCause, s, trace);
    }

}
