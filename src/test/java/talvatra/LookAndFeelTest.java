/*
 * Checks that configuring the look and feel through the launcher installs the program's own look
 * and feel. After that, new Swing components get the program's UI delegates, and the UIManager
 * defaults carry its check box icon and a label component border.
 */
package talvatra;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class LookAndFeelTest {
  @Test
  public void startInstallsTheProgramsOwnLookAndFeel() throws Exception {
    new AppLauncher("talvatra").configureLookAndFeel();

    assertTrue(UIManager.getLookAndFeel() instanceof TalvaTraLookAndFeel);
    assertTrue(new JRadioButton("a").getUI() instanceof FocusRadioButtonUI);
    assertTrue(new JComboBox(new Object[] {"a", "b"}).getUI() instanceof CustomComboBoxUI);
    assertTrue(new JPasswordField().getUI() instanceof BackgroundPasswordFieldUI);
    assertTrue(new JTabbedPane().getUI() instanceof TabSeparatorUI);
    assertTrue(new JTableHeader().getUI() instanceof ResizableTableHeaderUI);
    // assertSame requires that the defaults hold the shared icon instance itself, not just an
    // equal one.
    assertSame(CheckBoxIcon.getInstance(), UIManager.getIcon("CheckBox.icon"));
    assertTrue(UIManager.getBorder("LabelComponent.border") != null);
  }
}
