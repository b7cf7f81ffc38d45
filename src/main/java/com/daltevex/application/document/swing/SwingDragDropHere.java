/*
 * Installs one TransferHandler on both the given target and its own panel, so a file list dropped
 * on either one reaches every registered listener in turn. The panel shows a centred prompt with a
 * row of extra components below it, and getNativeComponent returns that panel. The listener list
 * is inherited from AbstractDragDropHere.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.root.AbstractDragDropHere;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;

/**
 * Takes files dropped on a window and hands them to the listeners. Its own panel is the empty view
 * that invites a drop; more components can be added to it.
 */
public class SwingDragDropHere extends AbstractDragDropHere<JComponent> {
    private final JPanel panel = new JPanel(new BorderLayout());

    /**
     * Holds the components passed to addComponent, centred in a row below the prompt.
     */
    private final JPanel components = new JPanel(new FlowLayout(FlowLayout.CENTER));

    public SwingDragDropHere(JComponent target) {
        final JLabel label = new JLabel("Drop a file here", SwingConstants.CENTER);
        panel.add(label, BorderLayout.CENTER);
        panel.add(components, BorderLayout.SOUTH);
        panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

        final TransferHandler handler = new TransferHandler() {
            @Override
            public boolean canImport(TransferSupport support) {
                // Only transfers that offer a file list are accepted; text or image drags are
                // refused.
                return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
            }

            @Override
            public boolean importData(TransferSupport support) {
                // The flavour is checked again because importData can be reached without a prior
                // canImport call, for example on paste.
                if (!canImport(support)) {
                    return false;
                }
                try {
                    @SuppressWarnings("unchecked")
                    final List<File> files = (List<File>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                    // Every listener receives the same list. If one listener throws, the rest are
                    // skipped and the drop reports failure.
                    for (Listener listener : listeners) {
                        listener.filesDropped(files);
                    }
                    return true;
                } catch (Exception e) {
                    // Any failure, whether unsupported data, an IO error or a listener's
                    // exception, is printed, and false tells Swing that the import did not happen.
                    e.printStackTrace();
                    return false;
                }
            }
        };
        // The same handler goes on both components, and it replaces any handler the target already
        // had.
        target.setTransferHandler(handler);
        panel.setTransferHandler(handler);
    }

    public void addComponent(JComponent component) {
        components.add(component);
    }

    @Override
    public JComponent getNativeComponent() {
        return panel;
    }
}
