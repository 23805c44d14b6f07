/*
 * A text area field that shows a PatternList2 joined by the separator and parses the edited text
 * back with that same separator. Its preferred size is 300 by 120.
 */
package talvatra;

import java.awt.Dimension;

/**
 * Edits a list of file name patterns joined by the given separator character.
 */
public final class FilePatternPanel extends TextAreaField {
  private final char separator;

  public FilePatternPanel(String label, char separator) {
    super(label);
    this.separator = separator;
    this.getInputComponent().setPreferredSize(new Dimension(300, 120));
  }

  public final void setValue(PatternList2 patternList) {
    this.setText(patternList.join(this.separator));
  }

  public final PatternList2 getValue() throws OperationException {
    String text = this.getText();
    // Only a null text is rejected here; any non-null text, even an empty one, goes to
    // PatternList2.
    if (text == null) {
      throw new OperationException(this, "Please enter at least one file name pattern!");
    } else {
      return new PatternList2(text, this.separator);
    }
  }
}
