package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.license.LicenseModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.swing.MPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.OverlayLayout;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.StyleConstants;

public class SplashPanel extends MPanel {
	/**
	 * Kept so that getPreferredSize can report the image dimensions.
	 */
	private final ImageIcon image;
	private Color copyrightColor = new Color(65, 75, 83);

	public SplashPanel(ResourcesModel resourceModel, String filename, final ApplicationModel applicationModel, boolean displayCopyright) {

		URL url = resourceModel.getUrl(filename);
		image = new ImageIcon(url);

		JLabel backgroundLabel = new JLabel(image) {

			protected void paintComponent(Graphics g) {
				super.paintComponent(g);

				Graphics2D g2 = ((Graphics2D) g);
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g2.setColor(new Color(65, 75, 83));
				String version = applicationModel.getVersionModel().getMajorMinorPatchString();
				final int versionWidth = g.getFontMetrics().stringWidth(version) + 6;
				// Same placement as the about box: a 50-pixel version string on a 400-wide label
				// gives x = min(364, 400 - 56) = 344.
				int x = Math.min(364, getWidth() - versionWidth);
				int y = 80;
				g.drawString(version, x, y);

				String build = applicationModel.getVersionModel().getBuildString();
				if (build != null) {
				    g.setFont(g.getFont().deriveFont(9.0f));
					final int buildWidth = g.getFontMetrics().stringWidth("build " + build) + 6;
					// Right edge of the build line matches the version's; a 70-pixel build width
					// against 56 shifts it 14 pixels left, one smaller line below.
					x = x + versionWidth - buildWidth;
					y += g.getFontMetrics().getHeight();
					g.drawString("build " + build, x, y);
				}

			}

		};

		// Children are placed with absolute bounds
		backgroundLabel.setLayout(null);

		{
			LicenseModel licenseModel = applicationModel.getLicenseModel();
			if (licenseModel != null) {
				// Licensee block spans the full 400-pixel width at y=130 and is shown only when a
				// license model exists.
				Rectangle licenseBounds = new Rectangle(0, 130, 400, 40);
				Date expirationDate = licenseModel.getExpirationDate();
				String username = licenseModel.getUsername();
				JTextPane license = new JTextPane();
				String text = "Licensed to " + username + "\n";
				// Expiration line is added only when a date is set, formatted in US long form.
				if (expirationDate != null) {
					DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);
					text = text + "Expiration date: " + df.format(expirationDate);
				}
				license.setText(text);
				StyleConstants.setAlignment(license.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
				license.setOpaque(false);
				license.putClientProperty("Synthetica.opaque", Boolean.FALSE);
				license.setEditable(false);
				license.setForeground(new Color(65, 75, 83));
				license.setFont(MetalLookAndFeel.getControlTextFont());
				backgroundLabel.add(license);
				// Bounds are required because the label has no layout manager.
				license.setBounds(licenseBounds);
			}
		}

		if (displayCopyright) {
			Rectangle copyrightBounds = new Rectangle(0, 187, 400, 40);
			JTextPane copyright = new JTextPane();
			copyright.setText((String) resourceModel.getPropertiesModel().getValue("about.copyright"));
			StyleConstants.setAlignment(copyright.getLogicalStyle(), StyleConstants.ALIGN_CENTER);
			copyright.setOpaque(false);
			copyright.putClientProperty("Synthetica.opaque", Boolean.FALSE);
			copyright.setEditable(false);
			copyright.setForeground(copyrightColor);
			copyright.setFont(MetalLookAndFeel.getSubTextFont());
			backgroundLabel.add(copyright);
			copyright.setBounds(copyrightBounds);
		}

		backgroundLabel.putClientProperty("Synthetica.opaque", Boolean.FALSE);


		setLayout(new OverlayLayout(this));
		add(backgroundLabel);
		validate();
	}

	/**
	 * Uses the icon dimensions rather than the children's; ImageIcon reports -1 for both when the
	 * image did not load.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(image.getIconWidth(), image.getIconHeight());
	}
}
