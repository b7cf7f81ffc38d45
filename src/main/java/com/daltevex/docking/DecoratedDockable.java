package com.daltevex.docking;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

import com.daltevex.docking.plaf.DockingLookAndFeel;

/**
 * A dockable that decorates a component with a title bar.
 * It puts a {@link DockableContent} around the wrapped component.
 */

public final class DecoratedDockable implements Dockable {

    /**
     * Contribute the look and feel addons used by the docking components
     */
    static {
        // Look-and-feel add-ons must be in place before any title bar asks for its UI; failures
        // are only printed so the class still loads.
        try {
            LookAndFeelAddons.contribute(new de.javasoft.swing.plaf.a.b());
            LookAndFeelAddons.contribute(new DockingLookAndFeel());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The panel holding the content.
     */
    private javax.swing.JPanel panel;

    private final DockableContent content;

    /**
     * The wrapped component
     */
    private javax.swing.JComponent component;

    /**
     * The description for the tooltip
     */
    private final String description;

    /**
     * The unique id settings.
     */
    private final String id;

    /**
     * The title for the title bar
     */
    private final String title;

    /**
     * The view's icon.
     */
    private final Icon icon;

    /**
     * The listener of this view.
     */
    DockPanel listener;

    /**
     * The "float" button associated to this view.
     */
    private final JButton floatButton;

    /**
     * The "hide" button associated to this view
     */
    private final JButton hideButton;

    /**
     * Create a new <code>DecoratedDockable</code> whose id is also its title.
     * @param component the wrapped component
     * @param id the unique id/title for tabs and file settings
     * @param icon the icon for the icon bar
     */
    public DecoratedDockable(JComponent component, String id, Icon icon) {
        // The id is also used as the displayed title.
        this(component, id, id, null, icon);
    }

    /**
     * Create a new <code>DecoratedDockable</code>
     * @param component the wrapped component
     * @param id the unique id/title for tabs and file settings
     * @param title the title for the title bar
     * @param description not used; the description is always <code>null</code>
     * @param icon the icon for the icon bar
     */
    private DecoratedDockable(JComponent component, String id, String title, String description, Icon icon) {
        this.component = component;
        this.id = id;
        this.title = title;
        // The description argument is ignored, so getTooltip always returns null.
        this.description = null;
        this.icon = icon;

        panel = new JPanel();
        panel.setLayout(new BorderLayout());

        content = new DockableContent("DecoratedDockable", "DecoratedDockable", "DecoratedDockable");
        content.setTitle(this.title);
        content.setIcon(this.icon);
        content.setContent(component);
        panel.add(content);

        // Icons are loaded relative to this class; a missing resource fails here when getResource
        // returns null.
        ImageIcon floatIcon = new ImageIcon(getClass().getResource("floating.png"));
        floatButton = new TitleButton(floatIcon);
        floatButton.setToolTipText("Float");
        // Both buttons stay hidden until attachTo gives a listener.
        floatButton.setVisible(false);
        floatButton.addActionListener(new FloatActionListener(this));
        content.getTitleBar().add(floatButton);

        hideButton = new TitleButton(new ImageIcon(getClass().getResource("hideToolWindow.png")));
        hideButton.setToolTipText("Hide");
        hideButton.setVisible(false);
        hideButton.addActionListener(new DockActionListener(this));
        content.getTitleBar().add(hideButton);

    }

    /**
     * Puts the wrapped component back into the content.
     */
    @Override
    public final void release() {
        // Restores the component after getContentContainer took it out.
        content.setContent(component);
    }

    /**
     * Returns the panel
     */
    @Override
    public final JComponent getComponent() {
        return panel;
    }

    /**
     * Returns the unique id.
     * @return the id
     */
    @Override
    public final String getTitle() {
        // View titles are the ids
        return id;
    }

    /**
     * Returns the display string.
     */
    @Override
    public final String getFrameTitle() {
        return title;
    }

    /**
     * Returns the tooltip based on the description.
     * @return the tooltip
     */
    @Override
    public final String getTooltip() {
        return description;
    }

    /**
     * Returns the view's icon
     * @return the icon
     */
    @Override
    public final Icon getIcon() {
        return icon;
    }

    /**
     * Attaches this view to the given listener; the float and hide buttons
     * are shown only while a listener is attached.
     */
    @Override
    public final void attachTo(DockPanel listener) {
        this.listener = listener;
        // Passing null detaches the view and hides both buttons.
        floatButton.setVisible(listener != null);
        hideButton.setVisible(listener != null);
    }

    @Override
    public final DockPanel getDockingBar() {
        return listener;
    }

    /**
     * Returns the wrapped component.
     */
    @Override
    public final Container getDockedContainer() {
        return component;
    }

    /**
     * Replaces the content with an empty container and returns the wrapped component.
     */
    @Override
    public final Container getContentContainer() {
        // The content gets an empty placeholder so the wrapped component can be placed elsewhere.
        content.setContent(new Container());
        return component;
    }

}
