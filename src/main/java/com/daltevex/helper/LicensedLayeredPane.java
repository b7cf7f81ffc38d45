/*
 * Shows a faint banner at the bottom centre of the pane whenever the licence model is null or does
 * not verify as valid. setLicenseModel removes any earlier banner before deciding whether a new
 * one is needed, and places it on the modal layer above the content. The resize listener
 * re-centres whichever banner is current, so it follows the pane's size.
 */
package com.daltevex.helper;

import com.daltevex.license.LicenseModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * A layered pane that, without a valid licence, shows a banner with the verification result over
 * its bottom.
 */
public class LicensedLayeredPane extends JLayeredPane {

    /**
     * Null while the licence is valid; read by the resize listener, which does nothing then.
     */
    private JLabel unregisteredLabel;

    public LicensedLayeredPane() {
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (unregisteredLabel != null) {
                    SwingHelper.centerBottom(LicensedLayeredPane.this, unregisteredLabel);
                }
            }
        });
    }

    public void setLicenseModel(LicenseModel licenseModel) {
        if (unregisteredLabel != null) {
            remove(unregisteredLabel);
            unregisteredLabel = null;
        }
        if (licenseModel == null || licenseModel.verify() != LicenseModel.State.Valid) {
            unregisteredLabel = new JLabel(licenseModel == null ? "Unregistered version" : licenseModel.verify().toString());
            // Black at alpha 0x3f, about a quarter opaque, so the content beneath stays readable.
            unregisteredLabel.setForeground(new Color(0, 0, 0, 0x3f));
            unregisteredLabel.setFont(unregisteredLabel.getFont().deriveFont(Font.BOLD, 32));
            add(unregisteredLabel, JLayeredPane.MODAL_LAYER);
            SwingHelper.centerBottom(this, unregisteredLabel);
        }
    }
}
