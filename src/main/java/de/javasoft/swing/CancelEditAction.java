/*
 * Escape action: removes the editor without copying its text, then fires "editorStop" with the
 * unchanged label text as old value and null as new.
 */
package de.javasoft.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelEditAction extends AbstractAction {

	private EditableLabel label;

	CancelEditAction(EditableLabel label) {
		super();
		this.label = label;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		label.stopEditing();
		label.firePropertyChange("editorStop", label.getText(), null);
	}
	
}
