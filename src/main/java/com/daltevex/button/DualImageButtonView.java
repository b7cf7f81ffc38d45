/*
 * Draws a two-state image button: the off image when up and the on image when down. Each image is
 * replaced by a filtered focus or disabled variant, or outlined with a red frame, according to
 * four display modes. The four variants are built once in the constructor from the plain images,
 * and the constructor blocks until all six images have loaded. Enabled state is read from the
 * button model at each draw.
 */
package com.daltevex.button;

import com.daltevex.util.logging.Logging;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;

public final class DualImageButtonView extends AbstractButtonView
{
	public DualImageButtonView(ButtonModel button_model,
		Image button_on_image, Image button_off_image,
		int focus_on_mode, int focus_off_mode,
		int disabled_on_mode, int disabled_off_mode)
	{
		super(button_model);

		buttonModel = button_model;
		focusOnMode = focus_on_mode;
		focusOffMode = focus_off_mode;
		disabledOnMode = disabled_on_mode;
		disabledOffMode = disabled_off_mode;

		buttonOnImage = button_on_image;
		buttonOffImage = button_off_image;
		// For modes that need no filter the variant is the plain image itself, so the same image
		// may be tracked under two IDs.
		buttonOnFocusImage = createButtonImage(buttonOnImage, focusOnMode);
		buttonOffFocusImage = createButtonImage(buttonOffImage, focusOffMode);
		buttonOnDisabledImage = createButtonImage(buttonOnImage, disabledOnMode);
		buttonOffDisabledImage = createButtonImage(buttonOffImage, disabledOffMode);

    	// Blocks the constructing thread until each image has loaded, waiting on IDs 0 through 5
    	// one by one, so painting starts from complete images.
    	MediaTracker tracker = new MediaTracker(this);
	    try
	    {	 // Wait for the button images to load
			tracker.addImage(buttonOnImage, 0);
			tracker.addImage(buttonOffImage, 1);
			tracker.addImage(buttonOnFocusImage, 2);
			tracker.addImage(buttonOffFocusImage, 3);
			tracker.addImage(buttonOnDisabledImage, 4);
			tracker.addImage(buttonOffDisabledImage, 5);
			tracker.waitForID(0);
			tracker.waitForID(1);
			tracker.waitForID(2);
			tracker.waitForID(3);
			tracker.waitForID(4);
			tracker.waitForID(5);
		}
		catch (InterruptedException e)
		{
			// An interrupt ends the waiting early and is only logged; construction still finishes,
			// with images that may not be fully loaded.
			Logging.getInstance().process(e);
		}
	}

	private Image createButtonImage(Image plain_image, int mode)
	{
		Image button_image;
		// The five filter modes are passed to HighlightFilter as they are; every other mode,
		// including red frame, returns the plain image.
		switch (mode)
		{
			case DualImageButton.MODE_PAINT_RED:
			case DualImageButton.MODE_PAINT_GREEN:
			case DualImageButton.MODE_PAINT_BLUE:
			case DualImageButton.MODE_HIGHLIGHT:
			case DualImageButton.MODE_GREY_OUT:
			{
				ImageFilter filter = new HighlightFilter(mode);
				// The filtered image is produced from the plain image's producer through the
				// filter.
				ImageProducer producer = new FilteredImageSource(plain_image.getSource(), filter);
				button_image = createImage(producer);
			}
			break;
			default:
				button_image = plain_image;
		}
		return button_image;
	}

	/**
	 * Draws the up (off) state; focus matters only while enabled, and the disabled branch ignores
	 * it.
	 */
	protected void drawButtonUp(Graphics g, boolean has_focus)
	{
		if (buttonModel.isEnabled())
		{
			if (has_focus)
			{
				switch (focusOffMode)
				{
					case DualImageButton.MODE_RED_FRAME:
						g.drawImage(buttonOffImage, 0, 0, this);
						g.setColor(Color.red);
						// Width-1 and height-1 keep the outline's right and bottom edges inside
						// the component.
						g.drawRect(0, 0, getSize().width-1, getSize().height-1);
						break;
					default:
						g.drawImage(buttonOffFocusImage, 0, 0, this);
					break;
				}
			} else {
				g.drawImage(buttonOffImage, 0, 0, this);
			}
		} else { // disabled
			switch (disabledOffMode)
			{
				case DualImageButton.MODE_RED_FRAME:
					g.drawImage(buttonOffImage, 0, 0, this);
					g.setColor(Color.red);
					g.drawRect(0, 0, getSize().width-1, getSize().height-1);
					break;
				default:
					g.drawImage(buttonOffDisabledImage, 0, 0, this);
				break;
			}
		}
	}

	/**
	 * Mirrors drawButtonUp for the down (on) state, using the on images and the on modes.
	 */
	protected void drawButtonDown(Graphics g, boolean has_focus)
	{
		if (buttonModel.isEnabled())
		{
			if (has_focus)
			{
				switch (focusOnMode)
				{
					case DualImageButton.MODE_RED_FRAME:
						g.drawImage(buttonOnImage, 0, 0, this);
						g.setColor(Color.red);
						g.drawRect(0, 0, getSize().width-1, getSize().height-1);
						break;
					default:
						g.drawImage(buttonOnFocusImage, 0, 0, this);
					break;
				}
			} else {
				g.drawImage(buttonOnImage, 0, 0, this);
			}
		} else { // disabled
			switch (disabledOnMode)
			{
				case DualImageButton.MODE_RED_FRAME:
					g.drawImage(buttonOnImage, 0, 0, this);
					g.setColor(Color.red);
					g.drawRect(0, 0, getSize().width-1, getSize().height-1);
					break;
				default:
					g.drawImage(buttonOnDisabledImage, 0, 0, this);
				break;
			}
		}
	}

	private ButtonModel buttonModel;
	private Image buttonOnImage;
	private Image buttonOffImage;
	private Image buttonOnFocusImage;
	private Image buttonOffFocusImage;
	private Image buttonOnDisabledImage;
	private Image buttonOffDisabledImage;
	private int focusOnMode;
	private int focusOffMode;
	private int disabledOnMode;
	private int disabledOffMode;
}
