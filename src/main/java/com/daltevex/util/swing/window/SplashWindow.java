/*
 * Shows a SplashPanel in a window owned by the given frame, centred over that frame or, without
 * one, over the screen. It closes on a mouse press or after waitTime milliseconds. The constructor
 * packs and positions the window, then startTimer makes it visible and starts a background thread
 * that sleeps and then hides and disposes the window on the event thread.
 */
package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.logging.Logging;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class SplashWindow extends JWindow {

	public SplashWindow(ResourcesModel resourceModel, String filename, ApplicationModel applicationModel, JFrame f, int waitTime) {
		this(resourceModel, filename, applicationModel, f, waitTime, false);
	}

	public SplashWindow(ResourcesModel resourceModel, String filename, final ApplicationModel applicationModel, JFrame f, int waitTime, final boolean displayCopyright) {
		super(f);

		SplashPanel splashPanel = new SplashPanel(resourceModel, filename, applicationModel, displayCopyright);
		getContentPane().add(splashPanel, BorderLayout.CENTER);
		pack();

		Dimension labelSize = splashPanel.getPreferredSize();

		if (f != null) {
			// getLocationOnScreen requires the frame to be showing when the splash is built.
			Point p = f.getLocationOnScreen();
			Dimension windowSize = f.getSize();
			int diffX = windowSize.width - labelSize.width;
			int diffY = windowSize.height - labelSize.height;
			// Example: an 800x600 frame at (100, 50) and a 400x300 splash give (100 + 200, 50 +
			// 150) = (300, 200).
			setLocation(p.x + diffX / 2, p.y + diffY / 2);
		} else {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation(screenSize.width / 2 - labelSize.width / 2, screenSize.height / 2 - labelSize.height / 2);

		}

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				setVisible(false);
				dispose();
			}
		});

		startTimer(waitTime);
	}

	public void startTimer(int waitTime) {
		final int pause = waitTime;
		final Runnable closerRunner = new Runnable() {
			public void run() {
				setVisible(false);
				dispose();
			}
		};
		final Runnable waitRunner = new Runnable() {
			public void run() {
				try {
					Thread.sleep(pause);
					// Hiding and disposing run on the event thread; an interrupted sleep or a
					// failure inside the closer is logged instead of being thrown.
					SwingUtilities.invokeAndWait(closerRunner);
				} catch (Exception e) {
					Logging.getInstance().process(e);
				}
			}
		};
		setVisible(true);
		Thread splashThread = new Thread(waitRunner, "SplashThread");
		splashThread.start();
	}
}
