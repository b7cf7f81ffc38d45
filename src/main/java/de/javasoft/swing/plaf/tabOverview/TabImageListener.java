/*
 * Receives the grid setup and each tab's thumbnail image from preview rendering.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.swing.JYTabbedPane;

import java.awt.image.BufferedImage;

interface TabImageListener{

    void setThumbnail(int tabIndex, BufferedImage image, int width, int height);

    void prepareGrid(JYTabbedPane tabbedPane);

}
