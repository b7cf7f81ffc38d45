package com.daltevex.application.trenddisplay.v3.document;

import com.daltevex.application.document.AbstractPopulateOpenDatasetCommand;
import com.daltevex.application.trenddisplay.document.TrendDisplayApplication;
import com.daltevex.application.window.CPWindow;

/**
 * The datasets a server offers, as commands that open them as trend display documents in the window.
 */
public class PopulateOpenDatasetCommand<Window, Component> extends AbstractPopulateOpenDatasetCommand {

    public PopulateOpenDatasetCommand(TrendDisplayApplication application, CPWindow window, String server) {
        // Each filename becomes one OpenDatasetCommand for this application and window, using the
        // server the lambda receives.
        super(server, (s, filename) -> new OpenDatasetCommand<Window, Component>(application, window, s, filename));
    }
}
