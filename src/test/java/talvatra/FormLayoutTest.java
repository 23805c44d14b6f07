package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class FormLayoutTest {
  /** Lays the panel and the panels in it out at the given size, as a window does. */
  static void layOut(JComponent panel, Dimension size) {
    panel.setSize(size);
    panel.doLayout();
    for (Component child : panel.getComponents()) {
      if (child instanceof JComponent) {
        layOut((JComponent) child, child.getSize());
      }
    }
  }

  @Test
  public void placesLabelledFieldsInRowsAndColumns() {
    TextInputField name = new TextInputField("Name");
    TextInputField path = new TextInputField("Path");
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumnStart();
    builder.addColumnSpacingLarge();
    builder.addColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.add(name, 0, 0);
    builder.add(path, 2, 0);
    layOut(builder.container, builder.container.getPreferredSize());

    Rectangle nameLabel = name.getComponent().getBounds();
    Rectangle nameInput = name.getInputComponent().getBounds();
    Rectangle pathLabel = path.getComponent().getBounds();
    Rectangle pathInput = path.getInputComponent().getBounds();
    assertSame(name.getInputComponent(), ((JLabel) name.getComponent()).getLabelFor());
    // Label and input share a row, the input two columns right of the label, past the gap.
    assertTrue(nameInput.x >= nameLabel.x + nameLabel.width + BorderMetrics.get().largeColumnGap);
    assertTrue(nameInput.y < nameLabel.y + nameLabel.height && nameLabel.y < nameInput.y + nameInput.height);
    // The second field sits below the first, with the row gap between them.
    assertTrue(pathLabel.y >= nameLabel.y + nameLabel.height + BorderMetrics.get().rowGap);
    assertEquals(nameInput.x, pathInput.x);
  }

  @Test
  public void extraWidthGoesToFillColumnsOnly() {
    JPanel label = new JPanel();
    label.setPreferredSize(new Dimension(50, 10));
    JPanel field = new JPanel();
    field.setPreferredSize(new Dimension(100, 10));
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumnStart();
    builder.addColumn();
    builder.addRowStart();
    builder.add(label, 0, 0);
    builder.add(field, 0, 1);
    layOut(builder.container, new Dimension(250, 40));

    assertEquals(new Rectangle(0, 0, 50, 10), label.getBounds());
    assertEquals(new Rectangle(50, 0, 200, 10), field.getBounds());
  }

  @Test
  public void spanningComponentWidensTheColumnsItCovers() {
    JPanel wide = new JPanel();
    wide.setPreferredSize(new Dimension(101, 10));
    JPanel left = new JPanel();
    left.setPreferredSize(new Dimension(20, 10));
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumn();
    builder.addColumn();
    builder.addRow();
    builder.addRow();
    builder.add(left, 0, 0);
    builder.add(wide, 1, 0, 1, 2);
    layOut(builder.container, builder.container.getPreferredSize());

    assertEquals(101, builder.container.getPreferredSize().width);
    assertEquals(101, wide.getWidth());
    // The shortfall of 81 is split over both columns, the last taking the remainder.
    assertEquals(60, left.getWidth());
  }

  /**
   * The revision field, the log's day and revision counts and the licence file field are laid out
   * at their preferred widths: each shows more than its empty or first text.
   */
  @Test
  public void enteredNumbersAndPathsHaveRoom() {
    JComponent[] panels = {NumericOptionPanel.create("Revision", null).createComponent(),
        new SourcePanel(null, null, null, null).addTo(MnemonicAssigner.create()),
        new LicenseRegisterPanel().buildContent()};
    for (JComponent panel : panels) {
      layOut(panel, panel.getPreferredSize());
      List fields = new ArrayList();
      ChangeReportTest.collect(panel, fields, JTextField.class);
      assertEquals(panel == panels[1] ? 2 : 1, fields.size());
      for (Object field : fields) {
        JTextField text = (JTextField) field;
        assertTrue(text.getWidth() > text.getFontMetrics(text.getFont()).stringWidth("12345"));
      }
    }
  }

  @Test(expected = IllegalStateException.class)
  public void refusesACellOutsideTheDefinedRows() {
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumn();
    builder.addRow();
    builder.add(new JPanel(), 1, 0);
  }
}
