/*
 * Focus listener on the editor field: losing focus discards the edit, as Escape does, and fires
 * "editorStop" with the label text; gaining focus does nothing.
 */
package de.javasoft.swing;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class EditFocusListener implements FocusListener {
	
	private EditableLabel label;

	EditFocusListener(EditableLabel label) {
		this.label = label;
	}

	@Override
	public final void focusLost(FocusEvent e) {
		label.stopEditing();
		label.firePropertyChange("editorStop", label.getText(), null);
	}

	@Override
	public final void focusGained(FocusEvent e) {
	}
	
}
