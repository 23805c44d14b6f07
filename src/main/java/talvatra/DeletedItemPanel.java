/*
 * Dialog panel titled with the remove label that holds a single text area. onDeleted fills the
 * area with "Deleted " followed by the path after NodeUtils.stripPrefix, and getRevisionFormatter
 * returns the area's text.
 */
package talvatra;

import javax.swing.JComponent;

public final class DeletedItemPanel extends ButtonPanel2 {
  private final TextAreaField textArea = TextDialogFactory.createDefault();

  public DeletedItemPanel() {
    this.title = RepositoryBrowserText.getRemoveLabel();
  }

  public final JComponent buildContent() {
    LayoutBuilder gb = new LayoutBuilder();
    gb.begin();

    gb.fillWidth();

    gb.fillConstraints();
    gb.addRowSpacing();

    gb.addRow(30);
    // The text area spans two columns in the first row.
    gb.add(this.textArea, 0, 0, 2, 1);

    return gb.component;
  }

  public final void onDeleted(RepositoryPath path) {
    String newText = new StringBuffer().append("Deleted ").append(NodeUtils.stripPrefix(path)).toString();
    this.textArea.setText(newText);
  }

  /**
   * Reads the area at call time, so the result shows any change made since onDeleted set it.
   */
  public final String getRevisionFormatter() {
    return this.textArea.getText();
  }
}
