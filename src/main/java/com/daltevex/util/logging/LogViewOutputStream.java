/*
 * Collects written bytes into lines and hands each finished line, newline included, to the
 * LogView.
 */
package com.daltevex.util.logging;

import java.io.OutputStream;

public class LogViewOutputStream extends OutputStream {
    private LogView logView;
    private StringBuffer buffer;

    public LogViewOutputStream(LogView logView) {
        this.logView = logView;
        this.buffer = new StringBuffer();
    }

    public void write(int b) {
        // '\r' is dropped so "\r\n" and "\n" give the same line; text after the last newline stays
        // buffered until another newline arrives.
        if (b == '\n') {
            buffer.append((char) b);
            synchronized (this) {
                logView.addLine(buffer.toString());
                buffer = new StringBuffer();
            }
        } else if (b != '\r') {
            buffer.append((char) b);
        }
    }
}
