package de.javasoft.plaf.synthetica;

import java.awt.MouseInfo;
import java.security.PrivilegedExceptionAction;

final class PointerLocationAction implements PrivilegedExceptionAction{

	/**
	 * Creates a new instance of PointerLocationAction
	 * @param owner
	 */
    PointerLocationAction(final WindowBorderPainter owner){
    }

	/**
	 * @see java.security.PrivilegedExceptionAction#run()
	 */
	@Override
	public final Object run(){
		// getPointerInfo returns null when no mouse is present, so this throws
		// NullPointerException in that case.
		return MouseInfo.getPointerInfo().getLocation();
	}
}
