/*
 * Base dialog content that places an icon beside a text area in one row built with LayoutBuilder.
 * The constructor stores the icon and text, sets the title and makes the dialog non-resizable.
 * createComponent builds a new panel from the stored values on each call.
 */
package talvatra;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Base for dialog panes showing an icon and some text.
 */
public abstract class IconLabelPanel extends xy {

  private final Icon icon;
  private final String text;

  public static JComponent buildPanel(Icon icon, String text) {
    JLabel iconLabel = new JLabel(icon);
    iconLabel.setVerticalAlignment(SwingConstants.TOP);

    LabelTextArea textArea = new LabelTextArea(text);

    LayoutBuilder builder = new LayoutBuilder();
    builder.begin();
    int row = builder.currentRow();
    builder.add(iconLabel, 0, row, true, true, false, true);
    builder.setGap(8);
    builder.add(textArea, 0, builder.addColumn());

    return builder.panel;
  }

  public IconLabelPanel(String title, Icon icon, String text) {
    // All three arguments must be non-null, and they are checked before any field is set.
    Assertions2.notNull(title);
    Assertions2.notNull(icon);
    Assertions2.notNull(text);

    this.icon = icon;
    this.text = text;

    super.title = title;
    this.resizable = false;
  }

  public final JComponent createComponent() {
    return buildPanel(icon, text);
  }
}
