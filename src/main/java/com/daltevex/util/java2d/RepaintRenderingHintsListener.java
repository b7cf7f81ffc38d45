/*
 * Answers any hint change by asking its component to repaint within delay milliseconds, without
 * looking at the event.
 */
package com.daltevex.util.java2d;

import java.awt.Component;

public class RepaintRenderingHintsListener implements RenderingHintsListener {
	private final Component c;
	private final long delay;

	public RepaintRenderingHintsListener(Component c, long delay) {
		this.c = c;
		this.delay = delay;
	}

	public void renderingHintsChanged(RenderingHintsEvent event) {
		c.repaint(delay);
	}
}
