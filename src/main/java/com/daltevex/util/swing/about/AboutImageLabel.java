/*
 * Draws the application's base version and, when a build string exists, a smaller build line on
 * top of the about-dialog background image. The text colour is read from the owning AboutPanel on
 * every paint.
 */
package com.daltevex.util.swing.about;

import com.daltevex.application.Application;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

final class AboutImageLabel extends JLabel {

    /**
     * Its package-visible versionColor is read on each paint, so the colour the panel settled in
     * its constructor is the one used.
     */
    private AboutPanel owner;
    private Application application;

    AboutImageLabel(AboutPanel owner, Icon image, Application application) {
        super(image);
        this.owner = owner;
        this.application = application;
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        g2.setColor(owner.versionColor);
        final String version = application.getVersion().getBaseVersion();
        // The 6-pixel padding keeps the text off the label's right edge. For example, label width
        // 400 and text width 50 give widthVersion 56 and xVersion = min(364, 344) = 344.
        int widthVersion = g.getFontMetrics().stringWidth(version) + 6;
        int xVersion = Math.min(364, getWidth() - widthVersion);
        int yVersion = 80;
        g.drawString(version, xVersion, yVersion);
        final String build = application.getVersion().getBuildString();
        if (build != null) {
            // The 9-point font is derived only after the version is drawn, so the version keeps
            // the label's own font.
            g.setFont(g.getFont().deriveFont(9f));
            int widthBuild = g.getFontMetrics().stringWidth("build " + build) + 6;
            // Right-aligns the build line with the version, because both end at xVersion +
            // widthVersion.
            int xBuild = xVersion + widthVersion - widthBuild;
            int yBuild = yVersion + g.getFontMetrics().getHeight();
            g.drawString("build " + build, xBuild, yBuild);
        }
    }

}
