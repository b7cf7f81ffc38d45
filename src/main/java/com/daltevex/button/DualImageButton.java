/*
 * Image button that assembles a model, a view and a controller. The view draws one image for the
 * on state and one for the off state, with focus and disabled variants chosen by the mode
 * constants. The switching and grouped flags pick the controller: no switching gives a simple
 * controller, switching alone gives a switching controller, and switching with grouping gives a
 * group controller. Every convenience constructor delegates down to the one taking a model,
 * supplying a new SimpleButtonModel.
 */
package com.daltevex.button;

import java.awt.Image;

public final class DualImageButton extends AbstractButton
{
	/**
	 * Red, green, blue, highlight and grey-out each produce a filtered image; red frame draws the
	 * plain image with a red outline; unchanged, or any other value, draws the plain image.
	 */
	public static final int MODE_PAINT_RED = 1;
	public static final int MODE_PAINT_GREEN = 2;
	public static final int MODE_PAINT_BLUE = 3;
	public static final int MODE_RED_FRAME = 4;
	public static final int MODE_HIGHLIGHT = 5;
	public static final int MODE_GREY_OUT = 6;
	public static final int MODE_UNCHANGED = 7;

	public DualImageButton(Image button_on_image, Image button_off_image)
	{
		// Defaults: not switching, not grouped, highlighted when focused, greyed out when
		// disabled.
		this(false, false, button_on_image, button_off_image, MODE_HIGHLIGHT, MODE_HIGHLIGHT, MODE_GREY_OUT, MODE_GREY_OUT);
	}
	
	public DualImageButton(boolean is_switching,
		Image button_on_image, Image button_off_image)
	{
		this(is_switching, false, button_on_image, button_off_image, MODE_HIGHLIGHT, MODE_HIGHLIGHT, MODE_GREY_OUT, MODE_GREY_OUT);
	}
	
	public DualImageButton(boolean is_switching, boolean isGrouped,
		Image button_on_image, Image button_off_image)
	{
		this(is_switching, isGrouped, button_on_image, button_off_image, MODE_HIGHLIGHT, MODE_HIGHLIGHT, MODE_GREY_OUT, MODE_GREY_OUT);
	}
	
	public DualImageButton(boolean is_switching,
		Image button_on_image, Image button_off_image,
		int on_focus_mode, int off_focus_mode, int on_disable_mode, int off_disabled_mode)
	{
		this(is_switching, false, button_on_image, button_off_image, on_focus_mode, off_focus_mode, on_disable_mode, off_disabled_mode);
	}

	public DualImageButton(boolean is_switching, boolean isGrouped,
		Image button_on_image, Image button_off_image,
		int focus_on_mode, int focus_off_mode, int disabledOnMode, int disabledOffMode)
	{
		this(new SimpleButtonModel(), is_switching, isGrouped, button_on_image, button_off_image, focus_on_mode, focus_off_mode, disabledOnMode, disabledOffMode);
	}

	public DualImageButton(ButtonModel buttonModel, boolean is_switching, boolean isGrouped,
		Image button_on_image, Image button_off_image,
		int focus_on_mode, int focus_off_mode, int disabled_on_mode, int disabled_off_mode)
	{
		isSwitching = is_switching;
		this.isGrouped = isGrouped;
        buttonOnImage = button_on_image;
        buttonOffImage = button_off_image;
		focusOnMode = focus_on_mode;
		focusOffMode = focus_off_mode;
		disabledOnMode = disabled_on_mode;
		disabledOffMode = disabled_off_mode;

		// Called last, because the view is built from the images and modes assigned above.
		this.create(buttonModel);
	}

	final boolean isSwitching;
	final boolean isGrouped;
	final Image buttonOnImage;
	final Image buttonOffImage;
	final int focusOnMode;
	final int focusOffMode;
	final int disabledOnMode;
	final int disabledOffMode;

	private void create(final ButtonModel buttonModel) {
        // The model is set first, because the view and controller read it back through
        // getButtonModel.
        setButtonModel(buttonModel);
	    setButtonView(new DualImageButtonView(getButtonModel(), buttonOnImage, buttonOffImage, focusOnMode, focusOffMode, disabledOnMode, disabledOffMode));
		if (isSwitching) {
			// isGrouped has an effect only when isSwitching is true.
			if (isGrouped) {
				setButtonController(new GroupButtonController(getButtonView(), getButtonModel()));
			} else {
				setButtonController(new SwitchingButtonController(getButtonView(), getButtonModel()));
			}
		} else {
			setButtonController(new SimpleButtonController(getButtonView(), getButtonModel()));
		}
	}

    /**
     * The copy gets this button's own model rather than a new one, so both buttons reflect the
     * same state.
     */
    protected Object clone() {
        return new DualImageButton(getButtonModel(), isSwitching, isGrouped, buttonOnImage, buttonOffImage, focusOnMode, focusOffMode, disabledOnMode, disabledOffMode);
    }
}
