package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * Chooses a line ending with one radio button per style, in a row: platform native, Unix,
 * Macintosh, Windows, or no conversion. Platform native starts selected.
 */
public final class ChoicePanel {
  private static final LineEnding[] options = {LineEnding.NATIVE, LineEnding.LF, LineEnding.CR, LineEnding.CRLF, LineEnding.AS_IS};
  private final List buttons = new ArrayList();

  public ChoicePanel() {
    final String[] labels = {EolStyles.platformNative(), EolStyles.unixEol(), EolStyles.macEol(), EolStyles.windowsEol(), EolStyles.noConversion()};
    final ButtonGroup group = new ButtonGroup();
    for (int i = 0; i < options.length; i++) {
      final JRadioButton button = new JRadioButton(labels[i]);
      group.add(button);
      buttons.add(button);
    }
    setSelectedOption(LineEnding.NATIVE);
  }

  /**
   * With a column group, the button columns share their widths with the group's other columns.
   */
  public JComponent buildPanel(ColumnGroup columns) {
    final LayoutBuilder builder = new LayoutBuilder();
    builder.addRow();
    for (int i = 0; i < buttons.size(); i++) {
      if (i > 0) {
        builder.addColumnSpacing();
      }
      builder.add((JComponent) buttons.get(i), 0, builder.addColumnStart(0, columns));
    }
    return builder.container;
  }

  public LineEnding getSelectedOption() {
    for (int i = 0; i < options.length; i++) {
      if (((JRadioButton) buttons.get(i)).isSelected()) {
        return options[i];
      }
    }
    return null;
  }

  public void setSelectedOption(LineEnding option) {
    for (int i = 0; i < options.length; i++) {
      if (options[i] == option) {
        ((JRadioButton) buttons.get(i)).setSelected(true);
      }
    }
  }

  public void setAllEnabled(boolean enabled) {
    for (int i = 0; i < buttons.size(); i++) {
      ((JRadioButton) buttons.get(i)).setEnabled(enabled);
    }
  }
}
