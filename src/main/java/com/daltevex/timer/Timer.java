/*
 * Contract of PostponingTimer: a Runnable that a restart drives, stop ends, and that reports to
 * ActionListeners.
 */
package com.daltevex.timer;

import java.awt.event.ActionListener;

public interface Timer extends Runnable {

    void restart();

    void addActionListener(ActionListener listener);

    void removeActionListener(ActionListener listener);

    void stop();

    boolean isScheduled();
}
