/*
 * A label whose tool tip shows its full text whenever it is narrower than its UI's preferred
 * width, meaning the text doesn't fit, and shows the normal tool tip otherwise.
 */
package talvatra;

import javax.swing.JLabel;
import javax.swing.ToolTipManager;

public class TruncatingLabel extends JLabel
{
  public TruncatingLabel()
  {
    // Registered so that the tool tip manager asks getToolTipText.
    ToolTipManager.sharedInstance().registerComponent(this);
  }



  public TruncatingLabel(String string)
  {
    this();
    setText(string);
  }



  public final String getToolTipText()
  {
    if (getWidth() < getUI().getPreferredSize(this).width)
    {
      return getText();
    }

    return super.getToolTipText();
  }
}
