package com.daltevex.util.frame;

import com.daltevex.util.resources.LocaleResources;

import javax.swing.Action;
import javax.swing.JFrame;

/**
 * An action of the main frame's Help menu that shows its dialogs over the frame, in the texts of
 * the locale resources.
 */
public interface FrameDecorator extends Action {

    void setFrame(JFrame frame);

    /**
     * The locale resources whose texts the dialogs use, set apart from the frame.
     */
    void setMessages(LocaleResources messages);
}
