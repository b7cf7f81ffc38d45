/*
 * Gives top-level menus a hover look. On enter it sets "Synthetica.MOUSE_OVER" and changes the
 * foreground to the style's selected text color; on exit it clears the flag and restores the
 * default-state text color. It repaints in both cases, and menus nested inside other menus are
 * ignored.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;

import sun.swing.plaf.synth.DefaultSynthStyle;

final class MenuMouseListener extends MouseAdapter
{
	private final DefaultSynthStyle style;
	
	MenuMouseListener(SyntheticaListenerHandler owner,DefaultSynthStyle style)
	{
		this.style = style;
	}
	
	@Override
	public final void mouseEntered(MouseEvent e)
	{
		JMenu menu = (JMenu)e.getSource();
	
		if(menu.isTopLevelMenu())
		{
			menu.putClientProperty("Synthetica.MOUSE_OVER", Boolean.TRUE);
			
			Color color = this.style.getColor(menu,Region.MENU,SynthConstants.SELECTED,ColorType.TEXT_FOREGROUND);
			// Copying through getRGB yields a new, fully opaque Color rather than the style's own
			// instance.
			menu.setForeground(new Color(color.getRGB()));
			
			menu.repaint();
		}
	}
	
	@Override
	public final void mouseExited(MouseEvent e)
	{
		JMenu menu = (JMenu)e.getSource();
		
		if(menu.isTopLevelMenu())
		{
			menu.putClientProperty("Synthetica.MOUSE_OVER", Boolean.FALSE);
			// On exit the style's color is set directly, without the copy made on enter.
			menu.setForeground(this.style.getColor(menu,Region.MENU,SynthConstants.DEFAULT,ColorType.TEXT_FOREGROUND));
			menu.repaint();
		}
	}
}
