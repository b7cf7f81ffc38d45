/*
 * Accepts a component only when it is a JTextField whose text is non-null and not blank after
 * trimming; any other component type throws ClassCastException on the cast.
 */
package de.javasoft.swing;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class NonEmptyTextVerifier extends InputVerifier {

	NonEmptyTextVerifier(EditableLabel label) {
	}

	@Override
	public final boolean verify(JComponent c) {
		String content = ((JTextField)c).getText();
		boolean empty = content == null || content.trim().length() == 0;
		return !empty;
	}

}
