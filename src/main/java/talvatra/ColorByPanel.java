/*
 * Shows a combo box of colouring views together with the component of the chosen view, and tells
 * the ColorStyler which view to colour by. Each view goes into the combo box, and its component,
 * when it creates one, into a ComponentSelector. onChange switches the shown component and
 * forwards the view. refresh passes on to each view in list order.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ColorByPanel implements Configurable {
  public ColorByPanel(List colorProvider, ColorStyler colorStyler) {
    Assertions2.notNull(colorProvider);
    Assertions2.notNull(colorStyler);

    this.colorItems = colorProvider;
    this.listener = colorStyler;
    colorByChooser = new ComboBoxField("Color By");

    // The blank panel goes in first so that onChange can show it for a view whose createComponent
    // returns null.
    selector.add(panel);

    for (Iterator i = colorProvider.iterator(); i.hasNext();) {
      AbstractColoredView coloredComponent = (AbstractColoredView) i.next();
      colorByChooser.addItem(coloredComponent);
      JComponent coloredComponentComponent = coloredComponent.createComponent();
      if (coloredComponentComponent != null) {
        selector.add(coloredComponentComponent);
      }
    }

    // The listener is registered before index 0 is selected so that an event from this first
    // selection reaches onChange.
    colorByChooser.addListener(this);
    colorByChooser.selectIndex(0);

    LayoutBuilder el = new LayoutBuilder();
    el.addGrowingColumn();
    el.addGapColumn();
    el.addNarrowColumn();
    el.addWideColumn();
    el.addPreferredColumn();
    el.addPreferredRow();
    el.addGrowingRow();
    el.add(colorByChooser, 0, 0);
    el.add(selector, 0, 4, 2, 1);
    layout = el;
  }

  // Implementation of Configurable.

  public void onChange(FormField formField) {
    if (formField == colorByChooser) {
      AbstractColoredView coloredComponent = (AbstractColoredView) colorByChooser.getSelectedItemValue();
      JComponent coloredComponentComponent = coloredComponent.createComponent();
      if (coloredComponentComponent != null) {
        selector.showComponent(coloredComponentComponent);
      } else {
        selector.showComponent(panel);
      }

      // The styler is told about the new view even when that view has no component to show.
      listener.setColorSource(coloredComponent);
    }
  }

  public void refresh() {
    for (Iterator i = colorItems.iterator(); i.hasNext();) {
      AbstractColoredView coloredComponent = (AbstractColoredView) i.next();
      coloredComponent.refresh();
    }
  }

  public JComponent getComponent() {
    return layout.panel;
  }

  // --- Non-public fields. ---

  private final ComponentSelector selector = new ComponentSelector();

  private final JComponent panel = new JPanel();

  private final ComboBoxField colorByChooser;

  private final List colorItems;

  private final ColorStyler listener;

  private final LayoutBuilder layout;
}
