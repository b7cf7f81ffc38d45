/*
 * A label that takes its text, tool tip and enabled state from an Action, and paints with the
 * rendering hints of a model. The text is the action's name placed between a leading and an ending
 * string. A listener on the action re-reads these properties when the name changes, and it stays
 * attached only from addNotify to removeNotify.
 */
package com.daltevex.util.swing.label;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JLabel;

/**
 * A label painted with the rendering hints of a rendering hints model.
 */
public class MLabel extends JLabel {

  private final RenderingHintsModel renderingHintsModel;

  private final Action labelAction;

  private final PropertyChangeListener actionListener;

  public MLabel(Action action, RenderingHintsModel renderingHintsModel) {
    this(action, "", "", renderingHintsModel);
  }

  /**
   * Properties are read once here, and later updates arrive through the listener once the label is
   * added to a displayable hierarchy.
   */
  public MLabel(final Action action, String leading, final String ending, RenderingHintsModel renderingHintsModel) {
    this.renderingHintsModel = renderingHintsModel;
    this.labelAction = action;
    configurePropertiesFromAction(action, null, leading, ending);
    actionListener = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent event) {
        // Only NAME changes trigger a refresh, but the refresh also re-reads the tool tip and the
        // enabled state.
        if (event.getPropertyName().equals(Action.NAME))
          configurePropertiesFromAction(action, null, leading, ending);
      }
    };
  }

  public void addNotify() {
    super.addNotify();
    labelAction.addPropertyChangeListener(actionListener);
    // A synthetic NAME event refreshes every property, which picks up changes made to the action
    // while the listener was detached.
    actionListener.propertyChange(new PropertyChangeEvent(labelAction, Action.NAME, null, null));
  }

  public void removeNotify() {
    labelAction.removePropertyChangeListener(actionListener);
    super.removeNotify();
  }

  private void configurePropertiesFromAction(Action a, String[] types, String leading, String ending) {

    if (types == null) {
      String[] alltypes = {
        Action.NAME,
        Action.SHORT_DESCRIPTION,
        Action.ACTION_COMMAND_KEY,
        "enabled"
      };
      types = alltypes;
    }

    for (int i = 0; i < types.length; i++) {
      String type = types[i];
      if (type != null) {
        if (type.equals(Action.NAME)) {
          // With leading "[" and ending "]", a name of Open gives the text [Open].
          setText(a != null ? leading + (String) a.getValue(type) + ending : null);
        } else
        if (type.equals(Action.SHORT_DESCRIPTION)) {
          setToolTipText(a != null ? (String) a.getValue(type) : null);
        } else
        if (type.equals("enabled")) {
          setEnabled(a != null ? a.isEnabled() : true);
        }
      }
    }
  }

  public void paint(Graphics g) {
    final Graphics2D g2 = (Graphics2D) g;
    // Hints are set before super.paint so that the label's text and icon draw with them, and a
    // null model throws here.
    g2.setRenderingHints(renderingHintsModel.getRenderingHints());
    super.paint(g2);
  }
}
