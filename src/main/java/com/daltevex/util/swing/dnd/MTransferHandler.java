/*
 * A TransferHandler subclass that adds nothing to its parent.
 */
package com.daltevex.util.swing.dnd;

import javax.swing.TransferHandler;

public class MTransferHandler extends TransferHandler {
}
