/*
 * Rereads the group header labels and row labels from the config and writes them into the caption
 * and label buttons the panel already built, so the displayed text follows the config without new
 * buttons.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.button.BaseComponent;
import com.daltevex.button.CaptionButton;
import com.daltevex.button.HeaderButton;
import com.daltevex.button.LabelButton;

final class ButtonRefresher implements Refreshable {
    private ParallelViewConfig config;
    /**
     * These arrays are shared with the panel, and refresh assumes the config's label and row
     * counts still fit within them.
     */
    private CaptionButton[] modelButtons;
    private BaseComponent[] labelButtons;

    ButtonRefresher(ParallelPanel __panel, ParallelViewConfig config, CaptionButton[] modelButtons, BaseComponent[] labelButtons) {
        this.config = config;
        this.modelButtons = modelButtons;
        this.labelButtons = labelButtons;
    }

    @Override
    public final void refresh() {
        int index = 0;
        for (int i = 0; i < config.getLabelCount(); i++) {
            // Uses the same first-row walk as the panel, so each caption takes the header label of
            // its group's first row.
            modelButtons[i].setLabel(config.getHeaderLabel(index));
            index += config.getSpan(i);
        }

        for (int i = 0; i < config.getRowCount(); i++) {
            String labelText = config.getLabel(i);
            if (config.getSubtitle(i) != null) {
                labelText += " [" + config.getSubtitle(i) + "]";
            }

            // Only HeaderButton and LabelButton are relabeled here; any other component is left
            // unchanged.
            if (labelButtons[i] instanceof HeaderButton) {
                ((HeaderButton) labelButtons[i]).setLabel(labelText);
            } else if (labelButtons[i] instanceof LabelButton) {
                ((LabelButton) labelButtons[i]).setLabel(labelText);
            }

        }
    }
}
