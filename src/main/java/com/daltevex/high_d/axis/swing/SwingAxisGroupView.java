/*
 * Presents a group of axes as a collapsible header built from the group's name and its collapsed
 * property. The header's own component is what gets embedded and styled.
 */
package com.daltevex.high_d.axis.swing;

import com.daltevex.crossplatform.CPCollapsibleHeader;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.AxisGroupView;

import javax.swing.JComponent;

public class SwingAxisGroupView implements AxisGroupView<JComponent> {

  private final CPCollapsibleHeader<JComponent> header;

  private final AxisGroupModel model;

  public SwingAxisGroupView(AxisGroupModel model) {
    this.model = model;
    header = SwingFactory.getInstance().createCollapsibleHeader(model.getName(), model.collapsedProperty());
  }

  public void setStyleClass(String... styleClasses) {
    header.setStyleClass(styleClasses);
  }

  @Override
  public JComponent getNativeComponent() {
    return header.getNativeComponent();
  }
}
