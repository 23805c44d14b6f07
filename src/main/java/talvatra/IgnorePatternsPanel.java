/*
 * Dialog panel for editing ignore patterns, one per line, plus a checkbox. setPatterns joins the
 * lines with newlines into the text area. getRevisionFormatter splits the text back on CR and LF,
 * drops empty and duplicate tokens, and returns the rest in their original order. resetResult
 * clears the checkbox and isIgnoreEnabled reports its state.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class IgnorePatternsPanel extends ButtonPanel2 {
  private final FilePatternPanel textArea = new FilePatternPanel(Menus.getPatternsHint(), '\n');
  private final CheckBoxOption ignoreCheckBox = new CheckBoxOption(Menus.getIgnoreCheckBoxText());

  public IgnorePatternsPanel() {
    ((DialogPane) this).title = Menus.getIgnorePatternsTitle();
    initOnce();
  }

  public final void resetResult() {
    this.ignoreCheckBox.setChecked(false);
  }

  public final JComponent buildContent() {
    LayoutBuilder builder;
    (builder = new LayoutBuilder()).beginColumns();
    builder.addFillColumn();
    builder.beginRows();
    builder.addComponentRow();
    builder.addGapRow();
    builder.addComponentRow();
    builder.addFillRow();
    builder.addGapRow();
    builder.addComponentRow();
    builder.add(new JLabel(Menus.getPatternsLabel()), 0, 0, 1, 3);
    builder.add(this.textArea, 2, 0, 2, 1);
    builder.add(this.ignoreCheckBox, 5, 0);
    return builder.panel;
  }

  public final void setPatterns(TextLines patterns) {
    StringBuffer buffer = new StringBuffer();
    for (String s : (List<String>) patterns.getLines()) {
      // A separator goes before every line except the first, so the text has no trailing newline.
      if (buffer.length() != 0) {
        buffer.append("\n");
      }
      buffer.append(s);
    }
    this.textArea.setText(buffer.toString());
  }

  public final TextLines getRevisionFormatter() {
    List list = new ArrayList();
    // Splitting on both CR and LF handles either line ending. The tokenizer never yields empty
    // tokens, so blank lines simply disappear.
    StringTokenizer tokenizer = new StringTokenizer(this.textArea.getText(), "\n\r");
    while (tokenizer.hasMoreTokens()) {
      String s;
      String s1;
      // Tokens for which emptyToNull returns null are skipped, and list.contains keeps only the
      // first occurrence: tokens a, b, a give a then b.
      if ((s = tokenizer.nextToken()).length() == 0 || (s1 = StringUtils.emptyToNull(s)) == null || list.contains(s1)) continue;
      list.add(s1);
    }
    return new TextLines(list);
  }

  public final boolean isIgnoreEnabled() {
    return this.ignoreCheckBox.isChecked();
  }
}
