package com.daltevex.util.wizard;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A page of a wizard: a panel with a title, a description and Previous and Next buttons, which tell the
 * page's wizard listener. Being a task model, a page is shown by any wizard.
 */
public class WizardPage extends JPanel implements TaskModel {

    /**
     * The buttons aren't added to this panel. The wizard reads them through getButton and
     * getButtonCount.
     */
    private final List<JButton> buttons = new ArrayList<>();
    private final List<TaskListener> taskListeners = new CopyOnWriteArrayList<>();
    private String title;
    private String description;
    /**
     * Only one listener is kept, and setting another replaces it. Without one, navigation does
     * nothing.
     */
    private WizardListener wizardListener;

    public WizardPage() {
        this(true);
    }

    /**
     * @param navigation whether the page has Previous and Next buttons
     */
    protected WizardPage(boolean navigation) {
        // With navigation, Previous is button 0 and Next is button 1, and insertButton indexes
        // count them.
        if (navigation) {
            buttons.add(new JButton(new AbstractAction("< Previous") {
                public void actionPerformed(ActionEvent e) {
                    // The value is null; a page that hands something on fires its own event.
                    firePrevious(new NavigationEvent(WizardPage.this, null));
                }
            }));
            buttons.add(new JButton(new AbstractAction("Next >") {
                public void actionPerformed(ActionEvent e) {
                    fireNext(new NavigationEvent(WizardPage.this, null));
                }
            }));
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWizardListener(WizardListener wizardListener) {
        this.wizardListener = wizardListener;
    }

    public WizardListener getWizardListener() {
        return wizardListener;
    }

    public void firePrevious(NavigationEvent event) {
        if (wizardListener != null) {
            wizardListener.previous(event);
        }
    }

    public void fireNext(NavigationEvent event) {
        if (wizardListener != null) {
            wizardListener.next(event);
        }
    }

    /**
     * Puts a button after the page's buttons.
     */
    public void addButton(JButton button) {
        buttons.add(button);
    }

    /**
     * Puts a button among the page's buttons, at index.
     */
    public void insertButton(JButton button, int index) {
        // The index is clamped: -3 inserts at 0, and 7 with two buttons appends at 2.
        buttons.add(Math.max(0, Math.min(index, buttons.size())), button);
    }

    public JButton getButton(int index) {
        // No clamping here: an index outside 0 to getButtonCount() - 1 throws
        // IndexOutOfBoundsException.
        return buttons.get(index);
    }

    public int getButtonCount() {
        return buttons.size();
    }

    /**
     * The page itself is the component the wizard shows.
     */
    public JComponent getComponent() {
        return this;
    }

    public void addTaskListener(TaskListener taskListener) {
        taskListeners.add(taskListener);
    }

    public void removeTaskListener(TaskListener taskListener) {
        taskListeners.remove(taskListener);
    }
}
