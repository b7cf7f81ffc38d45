/*
 * Mouse listener, attached only while the label is editable, that opens the editor on exactly two
 * clicks when the label is enabled and fires "editorStart" with the editor's text.
 */
package de.javasoft.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EditStartListener extends MouseAdapter {

	private EditableLabel label;

	EditStartListener(EditableLabel label) {
		super();
		this.label = label;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			if (label.isEditable() && label.isEnabled()) {
				label.startEditing();
				label.firePropertyChange("editorStart", null, label.editor.getText());
			}
		}
	}
	
}
