/*
 * Version info read once at construction from the SyntheticaStandardLookAndFeelVersion resource
 * bundle. The four numbers are kept in fields, served by the getters and joined by toString.
 */
package de.javasoft.plaf.synthetica;

import java.util.Locale;
import java.util.ResourceBundle;

import de.javasoft.util.VersionInfo;

final class SyntheticaVersion implements VersionInfo{
	
	/**
	 * Major version
	 */
	private int major;
	
	/**
	 * Minor Version
	 */
	private int minor;
	
	/**
	 * Revision
	 */
	private int revision;
	
	/**
	 * Build
	 */
	private int build;
	
	/**
	 * Creates a new instance of SyntheticaVersion
	 */
	public SyntheticaVersion(){
		// Empty language and country select the root locale, so the base bundle is used.
		ResourceBundle rb = StyleLookup.getBundle("SyntheticaStandardLookAndFeelVersion", new Locale("", ""));
		// Each key must hold an integer: a non-numeric value throws NumberFormatException and a
		// missing key throws MissingResourceException.
		this.major = Integer.parseInt(rb.getString("major"));
		this.minor = Integer.parseInt(rb.getString("minor"));
		this.revision = Integer.parseInt(rb.getString("revision"));
		this.build = Integer.parseInt(rb.getString("build"));
	}
	
	/**
	 * @see de.javasoft.util.VersionInfo#getMajor()
	 */
	@Override
	public final int getMajor(){
		return this.major;
	}
	
	/**
	 * @see de.javasoft.util.VersionInfo#getMinor()
	 */
	@Override
	public final int getMinor(){
		return this.minor;
	}
	
	/**
	 * @see de.javasoft.util.VersionInfo#getRevision()
	 */
	@Override
	public final int getRevision(){
		return this.revision;
	}
	
	/**
	 * @see Object#toString()
	 */
	@Override
	public final String toString(){
		// Example: major 2, minor 7, revision 1 and build 12 give "2.7.1 Build 12".
		return new StringBuilder(String.valueOf(this.major)).append(".").append(this.minor).append(".").append(this.revision).append(" Build ").append(this.build).toString();
	}
}
