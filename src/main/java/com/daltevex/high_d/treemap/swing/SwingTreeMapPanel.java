/*
 * Swing panel that shows a tree map in the center, with a bottom bar holding group-by and size
 * combo boxes. Setting a model hands it to the tree map and rebuilds both combo box models from
 * it, so the controls follow whichever model is current.
 */
package com.daltevex.high_d.treemap.swing;

import com.daltevex.crossplatform.CPComponent;
import com.zalrora.TreeMap;
import com.zalrora.TreeMapModel;
import com.zalrora.swing.GroupByComboBoxModel;
import com.zalrora.swing.SizeComboBoxModel;
import com.zalrora.swing.TreeMapPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SwingTreeMapPanel extends JPanel implements CPComponent<JComponent> {
    private final TreeMap treeMap;
    private final JComboBox sizeComboBox;
    private final JComboBox groupByComboBox;

    public SwingTreeMapPanel(TreeMap treeMap) {
        this.treeMap = treeMap;

        setLayout(new BorderLayout());
        {
            add(new TreeMapPanel(treeMap), BorderLayout.CENTER);
            JPanel configurationPanel = new JPanel();
            configurationPanel.setLayout(new BoxLayout(configurationPanel, BoxLayout.X_AXIS));
            configurationPanel.add(new JLabel("Group by: "));
            // A preferred width of zero stops the combo box from forcing the bar wider than the
            // panel, while its natural height is kept.
            groupByComboBox = new JComboBox() {
                public Dimension getPreferredSize() {
                    return new Dimension(0, super.getPreferredSize().height);
                }
            };
            configurationPanel.add(groupByComboBox);
            configurationPanel.add(Box.createHorizontalStrut(5));
            configurationPanel.add(new JLabel("Size: "));
            sizeComboBox = new JComboBox() {
                public Dimension getPreferredSize() {
                    return new Dimension(0, super.getPreferredSize().height);
                }
            };
            configurationPanel.add(sizeComboBox);
            // Glue absorbs the leftover width so the labels and combo boxes stay packed to the
            // left.
            configurationPanel.add(Box.createHorizontalGlue());
            add(configurationPanel, BorderLayout.SOUTH);
        }

        // Without an initial model, the combo boxes keep their default models until setModel is
        // called.
        if (treeMap.getModel() != null) {
            setModel(treeMap.getModel());
        }
    }

    /**
     * Replaces the tree map's model first, then creates new combo box models bound to the same
     * model.
     */
    public void setModel(TreeMapModel model) {
        treeMap.setModel(model);

        groupByComboBox.setModel(new GroupByComboBoxModel(model));
        sizeComboBox.setModel(new SizeComboBoxModel(model));
    }

    public TreeMap getTreeMap() {
        return treeMap;
    }

    public void setStyleClass(String... styleClass) {
		// Do nothing
    }

    @Override
    public JComponent getNativeComponent() {
        // The panel itself is the native Swing component.
        return this;
    }
}
