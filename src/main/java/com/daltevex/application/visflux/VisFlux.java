package com.daltevex.application.visflux;

import com.daltevex.application.visflux.document.swing.SwingVisFluxApplication;

/**
 * Starts VisFlux: its window, on the data file named by the first argument if any.
 */
public class VisFlux {

    public static void main(String[] args) {
        final SwingVisFluxApplication application = new SwingVisFluxApplication();
        application.init();
        // init runs on the calling thread, and start is queued to the UI thread; null means no
        // file was named.
        application.runAsyncUIThread(() -> application.start(args.length > 0 ? args[0] : null));
    }
}
