/*
 * Swing panel that shows one task page at a time. A white header holds the task's title and
 * description, and the task's buttons run along the bottom. Its vertical stack is header,
 * separator, task area, separator, button row. setTaskModel swaps a page in on the Swing event
 * thread, replacing the task component and buttons and updating the frame title. setLogo only
 * stores a component, which appears at the left of the button row from the next swap on.
 */
package com.daltevex.util.wizard;

import com.daltevex.layoutmanager.FixedProportionalConstraint;
import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

public class SimpleWizard extends Wizard
{
	public SimpleWizard(JFrame frame, String applicationTitle)
	{
		this.frame = frame;
		this.applicationTitle = applicationTitle;
		setLayout(new VerticalProportionalLayoutManager());
		headerContainer = new JPanel();
		headerContainer.setOpaque(true);
		headerContainer.setBackground(Color.white);
		taskContainer = new JPanel();
		buttonContainer = new JPanel();
		JPanel bottomContainer = new JPanel();

		titleLabel = new JLabel();
		titleLabel.setFont(new Font("Arial", Font.BOLD, 24));
		titleLabel.setBackground(Color.white);
		titleLabel.setForeground(Color.black);
		descriptionLabel = new JTextArea();
		descriptionLabel.setEditable(false);
		descriptionLabel.setFocusable(false);
		descriptionLabel.setBorder(null);
		descriptionLabel.setCaretPosition(0);
		descriptionLabel.setLineWrap(true);
		descriptionLabel.setWrapStyleWord(true);
		descriptionLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		descriptionLabel.setBackground(Color.white);
		descriptionLabel.setForeground(Color.black);

		headerContainer.setLayout(new VerticalProportionalLayoutManager());
		taskContainer.setLayout(new HorizontalProportionalLayoutManager());
		buttonContainer.setLayout(new HorizontalProportionalLayoutManager());
		bottomContainer.setLayout(new VerticalProportionalLayoutManager());
		headerContainer.add(titleLabel, new PreferredProportionalConstraint(16, 16, 16, 16));
		headerContainer.add(descriptionLabel, new PreferredProportionalConstraint(0, 32, 16, 16));
		headerContainer.validate();
		add(headerContainer, new PreferredProportionalConstraint());
		add(new JSeparator(), new PreferredProportionalConstraint(0, 0, 0, 0));
		add(taskContainer, new RelativeProportionalConstraint(16, 32, 16, 16));
		add(new JSeparator(), new PreferredProportionalConstraint(0, 32, 0, 16));
		bottomContainer.add(buttonContainer, new PreferredProportionalConstraint(4, 32, 4, 11));
		add(bottomContainer, new PreferredProportionalConstraint());
		// Both stay hidden until setTaskModel shows a task that has a title or description.
		titleLabel.setVisible(false);
		descriptionLabel.setVisible(false);
		validate();
	}

	/**
	 * Sets antialiasing and quality rendering hints on the Graphics before painting, so the panel
	 * and its children, which paint through copies of it, draw with them.
	 */
	public void paint(Graphics g)
	{
		final Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

		super.paint(g2);
	}

	public void setTaskModel(Object source, final TaskModel taskModel)
	{
		// Deferred to the event dispatch thread, so callers may invoke this from any thread; the
		// task model's getters are read when the runnable runs, not at call time.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (taskModel.getTitle() != null)
				{
					// For example, application title "Editor" and task title "Export" give the
					// frame title "Editor - Export".
					frame.setTitle(applicationTitle + " - " + taskModel.getTitle());
					titleLabel.setText(taskModel.getTitle());
					titleLabel.setVisible(true);
				}
				else
				{
					frame.setTitle(applicationTitle);
					titleLabel.setVisible(false);
				}
				if (taskModel.getDescription() != null)
				{
					descriptionLabel.setText(taskModel.getDescription());
					descriptionLabel.setVisible(true);
				}
				else
				{
					descriptionLabel.setVisible(false);
				}
				headerContainer.repaint();
				// Both containers are hidden while their children are swapped, and shown again
				// after validation.
				taskContainer.setVisible(false);
				buttonContainer.setVisible(false);
				taskContainer.removeAll();
				// A new OverlayLayout replaces the horizontal layout set in the constructor, and
				// the task component becomes the only child. getComponent must not return null,
				// because Container.add rejects null.
				taskContainer.setLayout(new OverlayLayout(taskContainer));
				taskContainer.add(taskModel.getComponent());
				taskContainer.validate();
				buttonContainer.removeAll();
				// The row is rebuilt in this order: the optional logo, then a non-opaque filler,
				// then the task's buttons.
				buttonContainer.setLayout(new HorizontalProportionalLayoutManager());
				if (logo != null)
				{
					buttonContainer.add(logo, new FixedProportionalConstraint(170, 0, 0, 0, 0));
				}

				final JPanel filler = new JPanel();
				filler.setOpaque(false);
				buttonContainer.add(filler, new RelativeProportionalConstraint());

				for (int i = 0; i < taskModel.getButtonCount(); i++)
				{
					// Buttons are added in getButton index order, so the order of the task's
					// addButton calls decides their order in the row.
					buttonContainer.add(taskModel.getButton(i), new PreferredProportionalConstraint(5, 5, 5, 5));
				}
				buttonContainer.validate();
				taskContainer.setVisible(true);
				buttonContainer.setVisible(true);
				validate();
				repaint();
			}
		});
	}

	/**
	 * Takes effect only on the next setTaskModel call, because the button row is rebuilt only
	 * there; source is not used.
	 */
	public void setLogo(Object source, JComponent logo)
	{
		this.logo = logo;
	}

	private JComponent taskContainer;
	private JComponent buttonContainer;
	private JFrame frame;
	private String applicationTitle;
	private JPanel headerContainer;
	private JLabel titleLabel;
	private JTextArea descriptionLabel;
	private JComponent logo;
	private Color backgroundColor = new Color(0, 102, 153);
}
