package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.Percent;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.awt.ImageModel;
import com.daltevex.util.awt.ImageView;
import com.daltevex.util.awt.ResizableImageView;
import com.daltevex.util.wizard.ScreenPanel;

import java.awt.Font;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class IntroPanel extends ScreenPanel {

    private JButton nextButton;
    private JButton previousButton;

    public IntroPanel(final ApplicationInfo application, ResourcesModel resourceResolver) {
        super();

        // Seeded with the current time, so each construction can show a different picture from
        // IMAGES.
        final Random r = new Random(System.currentTimeMillis());
        final String imageName = IMAGES[r.nextInt(IMAGES.length)];
        // Image paths are resolved to URLs by the resources model rather than read from the file
        // system.
        final ImageIcon imageIcon = new ImageIcon(resourceResolver.getUrl(imageName));

        final ImageView image = new ResizableImageView(new ImageModel(imageIcon.getImage()));
        JPanel bottom = new JPanel();
        bottom.setLayout(new VerticalStripLayout());
        JPanel top = new JPanel();
        top.setLayout(new VerticalStripLayout());
        JPanel l = new JPanel();
        l.setLayout(new ZeroMargin());
        // Width relative to height, in percent: an 800x600 image gives 800 / 6.0 = 133. A
        // preferred height of 0 makes the division yield infinity, which the int cast turns into
        // Integer.MAX_VALUE.
        int imageWidth = (int) (image.getPreferredSize().width / (image.getPreferredSize().height / 100.0));
        l.add(image, new Percent(imageWidth, 0, 0, 0, 0));
        // The inverse ratio: the same 800x600 image gives 600 / 8.0 = 75, used as the top strip's
        // Percent value.
        final int imageHeight = (int) (image.getPreferredSize().height / (image.getPreferredSize().width / 100.0));
        top.add(l, new Percent(imageHeight, 0, 0, 0, 0));

        // Name, version and years come from the ApplicationInfo passed in.
        JLabel label = new JLabel(application.getName() + " v. " + application.getVersion()
                + ". Copyright \u00a9 " + application.getYears() + " Example Corp. All rights reserved.");
        label.setFont(new Font("Arial", Font.PLAIN, 11));
        label.setHorizontalAlignment(SwingConstants.CENTER);

        bottom.add(top, new Stretch());
        bottom.add(label, new FixedMargin(0, 3, 0, 0));

        bottom.validate();
        setContent(bottom);

        this.nextButton = new JButton("Next >");
        this.previousButton = new JButton("< Previous");
        // Previous starts disabled, so IntroPreviousListener only runs if something enables the
        // button later.
        previousButton.setEnabled(false);
        addButton(previousButton);
        addButton(nextButton);
        nextButton.addActionListener(new IntroNextListener(this));
        previousButton.addActionListener(new IntroPreviousListener(this));
    }

    /**
     * Resource paths resolved through the resources model; one of them is chosen at random on
     * each construction.
     */
    private static final String[] IMAGES = {
            "resources/IMG0005.jpg", "resources/IMG0006.jpg",
            "resources/IMG0020.jpg", "resources/IMG0023.jpg",
            "resources/IMG0041.jpg", "resources/IMG0064.jpg",
            "resources/IMG0076.jpg", "resources/IMG0085.jpg",
            "resources/IMG0087.jpg", "resources/IMG0105.jpg"
    };

}
