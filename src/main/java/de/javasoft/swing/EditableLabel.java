package de.javasoft.swing;

import de.javasoft.swing.plaf.JYLabelUI;
import de.javasoft.swing.plaf.addons.EditableLabelAddons;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import javax.swing.FocusManager;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * A label that implements an edit mode.<br>
 * This label can be rotated and, if editable is set to true, activates an
 * editor field when the user clicks 2-times on it.
 */
public class EditableLabel extends JLabel implements Rotatable {

	static {
		SyntheticaAddons.contribute(new EditableLabelAddons());
	}
	
	/**
	 * The editor itself
	 */
	protected JTextField editor;
	private MouseListener mouseListener;
	private int columns = 8;
	private boolean editing;
	private Rotation rotation = Rotation.NONE;

	/**
	 * Creates a new editable label
	 */
	public EditableLabel() {
		this(null);
	}

	private EditableLabel(String text) {
		// The text argument is ignored; the label starts with null text. One listener is built
		// here and reused by setEditable.
		super((String) null);
		mouseListener = new EditStartListener(this);
	}

	/**
	 * Returns the ui class id
	 * @return the ui class id
	 */
	@Override
	public String getUIClassID() {
		return "JYLabelUI";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateUI() {
		setUI(LookAndFeelAddons.getUI(this, JYLabelUI.class));
	}

	@Override
	public Color getForeground() {
		Color c = super.getForeground();
		// Only a null or UIResource foreground is adjusted under a Synth look and feel; a color
		// set by the application is returned unchanged.
		if ((c == null || c instanceof UIResource) && (UIManager.getLookAndFeel() instanceof SynthLookAndFeel)) {
			SynthStyle style = SynthLookAndFeel.getStyle(this, Region.LABEL);
			SynthContext context = new SynthContext(this, Region.LABEL, style, isEnabled() ? 0 : SynthConstants.DISABLED);
			// Enabled labels keep the inherited color; disabled ones take the style's disabled
			// text foreground.
			c = isEnabled() ? c : style.getColor(context, ColorType.TEXT_FOREGROUND);
		}
		return c;
	}

	/**
	 * Starts editing mode
	 */
	public final void startEditing() {
		// Only one editor exists at a time; calls while one is open do nothing.
		if (editor != null) {
			return;
		}
		EditableLabel label = this;

		JTextField tf = new JTextField(label.columns);

		// set keyboard actions on text field
		tf.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelEdit");
		tf.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "commitEdit");
		tf.getActionMap().put("cancelEdit", new CancelEditAction(label));
		tf.getActionMap().put("commitEdit", new CommitEditAction(label));

		// if user leaves the edit mode, the editor will be removed
		tf.addFocusListener(new EditFocusListener(label));

		editor = tf;

		// display editor on top of current label
		JLayeredPane rootLayer = this.getRootPane().getLayeredPane();
		// Needs a root pane. One layer above the default keeps the editor over the label.
		rootLayer.setLayer(editor, JLayeredPane.DEFAULT_LAYER + 1);
		rootLayer.add(editor);

		Insets ins = editor.getInsets();
		Rectangle r = getBounds();
		// Side rotations swap the label's width and height, so a 20x80 label gets an 80x20 editor
		// area.
		if (rotation == Rotation.LEFT || rotation == Rotation.RIGHT) {
			int tmp = r.width;
			r.width = r.height;
			r.height = tmp;
		}
		// Bounds are relative to the parent and are converted into layered-pane coordinates.
		r = SwingUtilities.convertRectangle(getParent(), r, rootLayer);
		r.x -= ins.left;
		r.y -= ins.top;
		r.height += ins.top + ins.bottom;
		// Adds the insets plus 10 pixels; an 80 wide label with 2-pixel insets gives 94, never
		// below the editor's preferred width.
		r.width = Math.max(editor.getPreferredSize().width, r.width + ins.left + ins.right + 10);
		editor.setBounds(r);
		editor.setText(label.getText());
		// Focus is needed so that focusLost can end editing later.
		editor.requestFocus();
	}

	/**
	 * Stops the editor
	 */
	public final void stopEditing() {
		if (editor == null) {
			return;
		}
		JRootPane root = getRootPane();
		// A label no longer in a root pane falls back to the active frame's or dialog's root pane.
		if (root == null) {
			Window w = FocusManager.getCurrentManager().getActiveWindow();
			if (w instanceof JFrame) {
				root = ((JFrame) w).getRootPane();
			}
			else if (w instanceof JDialog) {
				root = ((JDialog) w).getRootPane();
			}
		}
		root.getLayeredPane().remove(editor);
		root.getLayeredPane().repaint();
		// Clearing the editor lets startEditing open a new one.
		editor = null;
	}

	/**
	 * This method will be called when editing finishes.
	 * It sets the editor text as label text and stops editing.
	 */
	public void commitEdit() {
		if (editor == null) {
			return;
		}
		// Text is applied before stopEditing, because stopEditing drops the editor.
		setText(editor.getText());
		stopEditing();
	}

	/** Public, so that the edit actions of this package can announce the editor's state. */
	@Override
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		super.firePropertyChange(propertyName, oldValue, newValue);
	}

	@Override
	public final void setRotation(Rotation rotation) {
		Rotation oldValue = this.rotation;
		this.rotation = rotation;
		firePropertyChange("rotation", oldValue, rotation);
	}

	/**
	 * Returns true when editable.
	 * @return true when editable
	 */
	public boolean isEditable() {
		// Reports the editable flag, not whether an editor is open right now.
		return editing;
	}

	/**
	 * If true, text can be edited
	 * @param b true, if label should be editable
	 */
	public final void setEditable(boolean b) {
		// Double-click editing works only while the listener is attached.
		editing = b;
		if (editing) {
			addMouseListener(mouseListener);
		}
		else {
			removeMouseListener(mouseListener);
		}
	}
}
