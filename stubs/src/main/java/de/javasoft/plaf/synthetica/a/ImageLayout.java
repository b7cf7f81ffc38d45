/*
 * Stand-in for the image layouts of the commercial Synthetica look and feel (de.javasoft, not served
 * on Maven Central). Written from its callers: NINE_SQUARE keeps the corners of a background image
 * and stretches its edges and centre; STRETCHED scales the whole image.
 */
package de.javasoft.plaf.synthetica.a;

public enum ImageLayout {
    NINE_SQUARE,
    STRETCHED
}
