/*
 * Holds what a wizard reads from each task page: a title, a description, a Swing component and an
 * ordered list of buttons, plus listeners told when the task completes or is aborted. Subclasses
 * fill in the component and buttons through the protected setters, and the wizard reads them back
 * through the getters in the order they were added.
 */
package com.daltevex.util.wizard;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;

public abstract class AbstractTaskModel implements TaskModel
{
	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public JButton getButton(int index)
	{
		// Vector.elementAt throws ArrayIndexOutOfBoundsException when index is outside 0 to
		// getButtonCount() - 1.
		return (JButton)buttons.elementAt(index);
	}

	public int getButtonCount()
	{
		return buttons.size();
	}

	public JComponent getComponent()
	{
		return component;
	}

	public void addTaskListener(TaskListener listener)
	{
		listeners.addElement(listener);
	}

	public void removeTaskListener(TaskListener listener)
	{
		listeners.removeElement(listener);
	}

	protected void notifyTaskAborted(TaskEvent event)
	{
		// Listeners are called in registration order, and size is re-read on each pass, so a
		// listener added during the loop is also notified.
		for (int i = 0; i < listeners.size(); i++)
		{
			TaskListener listener = (TaskListener)listeners.elementAt(i);
			listener.taskAborted(event);
		}
	}

	protected void notifyTaskCompleted(TaskEvent event)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			TaskListener listener = (TaskListener)listeners.elementAt(i);
			listener.taskCompleted(event);
		}
	}

	/**
	 * Lets anonymous listeners in subclasses pass the enclosing task model, since inside them this
	 * refers to the listener object.
	 */
	protected TaskModel getSelf()
	{
		return this;
	}

	protected void insertButtonAt(JButton button, int index)
	{
		buttons.insertElementAt(button, index);
	}

	protected void addButton(JButton button)
	{
		buttons.addElement(button);
	}

	protected void setComponent(JComponent component)
	{
		this.component = component;
	}

	private final Vector listeners = new Vector();
	private Vector buttons = new Vector();
	private JComponent component;
	private String title = null;
	private String description = null;
}
