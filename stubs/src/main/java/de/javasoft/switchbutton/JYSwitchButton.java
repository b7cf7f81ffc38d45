/*
 * Stand-in for the switch button of the commercial Synthetica addons (de.javasoft, not served on
 * Maven Central). Written from its callers: a check box (callers keep it in check box fields) that
 * shows the "on" text while selected and the "off" text otherwise.
 */
package de.javasoft.switchbutton;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;

public class JYSwitchButton extends JCheckBox {

    private String onText = "ON";
    private String offText = "OFF";

    public JYSwitchButton() {
        addItemListener(e -> updateText());
        updateText();
    }

    public void setOnText(String text) {
        onText = text;
        updateText();
    }

    public void setOffText(String text) {
        offText = text;
        updateText();
    }

    @Override
    public void setModel(ButtonModel model) {
        super.setModel(model);
        updateText();
    }

    private void updateText() {
        if (onText != null) {
            setText(isSelected() ? onText : offText);
        }
    }
}
