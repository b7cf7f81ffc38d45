/*
 * Drives an editable label's in-place editor through its commitEdit and cancelEdit actions on the
 * event thread. It checks the label text, whether the editor field is set, and which editor
 * property changes fire.
 */
package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class EditableLabelTest {

    /** A docking title edits in place: Enter keeps non-blank text only, Escape drops the edit. */
    @Test
    void editorCommitsNonBlankTextAndCancelKeepsTheTitle() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame();
            try {
                EditableLabel label = new EditableLabel();
                label.setText("Table");
                frame.add(label);
                frame.pack();
                List<String> events = new ArrayList<>();
                // Only property names starting with editor are recorded, so the final list holds
                // nothing but editor events.
                label.addPropertyChangeListener(e -> {
                    if (e.getPropertyName().startsWith("editor")) {
                        events.add(e.getPropertyName() + "=" + e.getNewValue());
                    }
                });

                label.startEditing();
                assertEquals("Table", label.editor.getText());
                label.editor.setText("  ");
                label.editor.getActionMap().get("commitEdit").actionPerformed(null);
                // Blank text is rejected: the title stays and the editor remains open.
                assertEquals("Table", label.getText());
                assertNotNull(label.editor);

                label.editor.setText("Plot");
                label.editor.getActionMap().get("commitEdit").actionPerformed(null);
                assertEquals("Plot", label.getText());
                // A successful commit closes the editor and leaves the field null.
                assertNull(label.editor);

                label.startEditing();
                label.editor.setText("Map");
                label.editor.getActionMap().get("cancelEdit").actionPerformed(null);
                assertEquals("Plot", label.getText());
                assertNull(label.editor);
                // Three edits yield only these two events, so the blank commit fired no commit
                // event.
                assertEquals(List.of("editorCommit=Plot", "editorStop=null"), events);
            } finally {
                frame.dispose();
            }
        });
    }
}
