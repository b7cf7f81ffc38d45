/*
 * Enter action: checks the editor field with the label's InputVerifier, or with
 * NonEmptyTextVerifier when none is set. A failed check returns and leaves the editor open;
 * otherwise the text is committed and "editorCommit" fires with the old and new label text.
 */
package de.javasoft.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.InputVerifier;

final class CommitEditAction extends AbstractAction {
	
	private EditableLabel label;

	CommitEditAction(EditableLabel label) {
		super();
		this.label = label;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		InputVerifier v = label.getInputVerifier();
		if (v == null) {
			v = new NonEmptyTextVerifier(label);
			if (!v.verify(label.editor)) {
				return;
			}
		}
		else if (!v.verify(label.editor)) {
			return;
		}
		
		String old = label.getText();
		label.commitEdit();
		label.firePropertyChange("editorCommit", old, label.getText());
	}

}
