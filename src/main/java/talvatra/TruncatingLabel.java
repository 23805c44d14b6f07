package talvatra;

import javax.swing.JLabel;

public class TruncatingLabel extends JLabel
{
  public TruncatingLabel()
  {
  }



  public TruncatingLabel(String string)
  {
    setText(string);
  }



  /**
   * Shows the full text as the tooltip only while the label is narrower than its preferred width.
   */
  public final String getToolTipText()
  {
    if (getWidth() < getUI().getPreferredSize(this).width)
    {
      return getText();
    }

    return super.getToolTipText();
  }
}
