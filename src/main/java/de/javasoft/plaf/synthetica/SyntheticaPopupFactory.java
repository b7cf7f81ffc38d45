/*
 * Replaces Swing's shared popup factory with one that wraps each popup in a SyntheticaPopup.
 * Before creating a popup, it reads a popup type from the owner's "Synthetica.popupType" client
 * property, or from the style if that property is absent. On the SUN platform it passes this type
 * to PopupFactory's non-public setPopupType by reflection, so the base factory builds that kind of
 * popup.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * A <code>SyntheticaPopupFactory</code> is a factory to get instances of the
 * <code>Popup</code> class.
 *
 * @see javax.swing.PopupFactory
 */
public final class SyntheticaPopupFactory extends PopupFactory{
	/**
	 * Holds the factory that was shared before install; a non-null value also marks the install as
	 * done, so repeated calls do nothing.
	 */
	private static PopupFactory originalFactory;
	
	private static SyntheticaPopupFactory instance = new SyntheticaPopupFactory();

	
	private SyntheticaPopupFactory(){ }
	
	/**
	 * Installs a <code>SyntheticaPopupFactory</code> as the shared <code>PopupFactory</code>.
	 */
	public static void install(){
		if(SyntheticaPopupFactory.originalFactory==null){
			SyntheticaPopupFactory.originalFactory = getSharedInstance();
			setSharedInstance(SyntheticaPopupFactory.instance);
		}
	}

	@Override
	public final Popup getPopup(Component owner,Component contents,int x,int y){
		if(owner instanceof JComponent){
			JComponent jc = (JComponent)owner;
			Integer popType = (Integer)jc.getClientProperty("Synthetica.popupType");
			// The client property takes precedence over the style; has is checked first so the
			// type stays null when the style defines none.
			if(popType == null)
				popType = StyleLookup.has("Synthetica.popupType", jc) == null ? null : StyleLookup.getInt("Synthetica.popupType", jc);
			
			if(popType!=null){
				if(StyleLookup.getPlatform() == SyntheticaStyle.SUN)
				try{
					// The type is set on this shared instance, so it stays in force for later
					// popups until another call changes it.
					Method meth = PopupFactory.class.getDeclaredMethod("setPopupType", new Class[]{int.class});
					meth.setAccessible(true);
					meth.invoke(this, new Object[]{popType});
				}catch(Exception e){
					new RuntimeException(e);
				}
			}
		}
		// The base factory's popup is always wrapped, including for owners that are not
		// JComponents.
		final Popup popup = super.getPopup(owner, contents, x, y);
		return new SyntheticaPopup(owner,contents,x,y,popup);
	}
}
