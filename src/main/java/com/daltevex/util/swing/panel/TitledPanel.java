package com.daltevex.util.swing.panel;

import com.daltevex.util.swing.border.TitledJPanel;

import java.awt.LayoutManager;

import javax.swing.Action;

/**
 * A panel framed by a border titled with an action's name.
 */
public class TitledPanel extends TitledJPanel {

    /**
     * Both arguments are passed on unchanged to TitledJPanel.
     */
    public TitledPanel(Action titleAction, LayoutManager layout) {
        super(titleAction, layout);
    }
}
