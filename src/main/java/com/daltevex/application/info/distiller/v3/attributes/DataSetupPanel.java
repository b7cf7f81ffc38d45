/*
 * Wizard screen where the user picks the identifying column, the interface language, and the
 * singular and plural words for the observations. Controls are built first and the listeners are
 * attached afterwards. Each listener writes straight into the shared dataset field, so setDataset
 * must run before the user touches the form. setDataset fills the combos and text fields from the
 * dataset, and Next and Previous fire navigation events carrying that dataset.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v2.DistillerModel;
import com.daltevex.data.DataSource;
import com.daltevex.util.wizard.ScreenPanel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DataSetupPanel extends ScreenPanel {
    private JButton nextButton;
    private JButton previousButton;
    private JPanel panel;
    /**
     * Shared with the listener classes, which read it on every event; it is null until setDataset
     * is called.
     */
    DistillerModel dataset;
    private JComboBox languageCombo;
    private JComboBox identifierCombo;
    /**
     * Package-visible so the text listeners can read the current text.
     */
    JTextField singularField;
    JTextField pluralField;

    public DataSetupPanel(Action refreshAction) {
        // Runs first because the listener and item calls below need the combos and fields it
        // creates.
        buildUi();

        this.nextButton = new JButton("Next >");
        this.previousButton = new JButton("< Previous");
        addButton(new JButton(refreshAction));
        addButton(previousButton);
        addButton(nextButton);

        identifierCombo.addItemListener(new IdentifierItemListener(this));
        // Languages are added before LanguageItemListener is attached. The first addItem selects
        // "English" and fires an item event, which would otherwise reach a listener whose dataset
        // is still null.
        languageCombo.addItem("English");
        languageCombo.addItem("German");
        languageCombo.addItem("French");

        languageCombo.addItemListener(new LanguageItemListener(this));
        singularField.getDocument().addDocumentListener(new SingularTextListener(this));
        pluralField.getDocument().addDocumentListener(new PluralTextListener(this));

        nextButton.addActionListener(new SetupNextListener(this));
        previousButton.addActionListener(new SetupPreviousListener(this));
    }

    public void setDataset(DistillerModel dataset) {
        this.dataset = dataset;
        refreshForm();
    }

    /**
     * Fills the form from dataset. The listeners are already attached, so each selection or text
     * change made here also writes back into the dataset.
     */
    private void refreshForm() {
        final DataSource dataTable = dataset.getDataSource();
        // One combo entry per data column, labelled with the column's toString.
        for (int col = 0; col < dataTable.getColumnCount(); col++) {
            String value = dataTable.getColumn(col).toString();
            identifierCombo.addItem(value);
        }

        identifierCombo.setSelectedItem(dataset.getIdentifier());
        // The modified flag is cleared after the identifier has been chosen; the language and text
        // updates below run after the reset.
        dataset.setModified(Boolean.FALSE);

        String language = dataset.getLanguage();
        // Only "fr" and "de" are recognised. Any other code, including null, selects English and
        // rewrites the dataset's language to "en"; for example, "es" becomes "en".
        if ("fr".equals(language)) {
            languageCombo.setSelectedItem("French");
        } else if ("de".equals(language)) {
            languageCombo.setSelectedItem("German");
        } else {
            languageCombo.setSelectedItem("English");
            dataset.setLanguage("en");
        }

        // setText replaces the document content. The text listeners therefore fire first with an
        // empty field after the removal and then with the full text, leaving the dataset with the
        // value it supplied.
        singularField.setText(dataset.getSingularForm());
        pluralField.setText(dataset.getPluralForm());

        panel.validate();
        setContent(panel);
    }

    /**
     * GridConstraints arguments are row, column, row span, column span, anchor, fill, horizontal
     * and vertical size policy, minimum, preferred and maximum size, indent and useParentLayout.
     * Anchor 8 is west, fill 1 is horizontal and fill 3 is both.
     */
    private void buildUi() {
        panel = new JPanel();
        // Outer 3x3 grid: the language row on top, the titled identifier box spanning two columns
        // in the middle, and a spacer row at the bottom.
        panel.setLayout(new GridLayoutManager(3, 3, new Insets(0, 0, 0, 0), -1, -1));
        final Spacer spacer1 = new Spacer();
        panel.add(spacer1, new GridConstraints(2, 1, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        JLabel label1 = new JLabel();
        label1.setText("User interface language:");
        panel.add(label1, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        languageCombo = new JComboBox<>();
        panel.add(languageCombo, new GridConstraints(0, 1, 1, 1, 8, 1, 2, 0, null, null, null, 0, false));
        final Spacer spacer2 = new Spacer();
        panel.add(spacer2, new GridConstraints(0, 2, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        panel.add(panel1, new GridConstraints(1, 0, 1, 2, 0, 3, 3, 3, null, null, null, 0, false));
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "What does your data contain (e.g. countries, customers, products, ...)?"));
        JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(3, 2, new Insets(0, 0, 0, 0), -1, -1));
        panel1.add(panel2, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        identifierCombo = new JComboBox<>();
        panel2.add(identifierCombo, new GridConstraints(0, 1, 1, 1, 8, 1, 2, 0, null, null, null, 0, false));
        JLabel label2 = new JLabel();
        label2.setText("Variable identifying the observations:");
        panel2.add(label2, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        JLabel label3 = new JLabel();
        label3.setText("Textual form (singular):");
        panel2.add(label3, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        JLabel label4 = new JLabel();
        label4.setText("Textual form (plural):");
        panel2.add(label4, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        singularField = new JTextField();
        // Preferred size gives a width of 150 and a height of -1, so only the width is set.
        panel2.add(singularField, new GridConstraints(1, 1, 1, 1, 8, 1, 4, 0, null, new Dimension(150, -1), null, 0, false));
        pluralField = new JTextField();
        panel2.add(pluralField, new GridConstraints(2, 1, 1, 1, 8, 1, 4, 0, null, new Dimension(150, -1), null, 0, false));
    }
}
