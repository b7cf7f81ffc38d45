/*
 * Connects a wizard view's Next and Previous buttons to the wizard model, so that each click moves
 * the model one task forward or back. The listener itself is passed to the model as the source.
 */
package com.daltevex.util.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SimpleWizardController implements WizardController
{
	public SimpleWizardController(final WizardModel wizardModel, WizardView wizardView)
	{
		wizardView.getNextButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				wizardModel.nextTask(this);
			}
		});
		wizardView.getPreviousButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				wizardModel.previousTask(this);
			}
		});
	}
}
