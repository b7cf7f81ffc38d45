package com.daltevex.util.swing.mouse;

import java.awt.event.MouseAdapter;

/**
 * One adapter for button, motion and wheel events, so a single handler can be registered as all
 * three kinds of mouse listener.
 */
public class MMouseAdapter extends MouseAdapter {
}
