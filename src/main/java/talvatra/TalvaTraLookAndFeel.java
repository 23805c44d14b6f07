package talvatra;

import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * The program's own look and feel: Metal with the given theme, the program's UI delegates for
 * radio buttons, check boxes, combo boxes, text and password fields, tabs, separators and table headers,
 * the keys that its components read, and popups with a shadow.
 */
public final class TalvaTraLookAndFeel extends MetalLookAndFeel {
  private final MetalTheme theme;

  public TalvaTraLookAndFeel(MetalTheme theme) {
    this.theme = theme;
  }

  /**
   * The border of labels that stand in the place of a text field, so their text lines up with the
   * text of the fields around them.
   */
  public static Border labelComponentBorder() {
    return new BorderUIResource.EmptyBorderUIResource(2, 2, 2, 2);
  }

  public String getName() {
    return "TalvaTra";
  }

  public String getID() {
    return "TalvaTra";
  }

  public String getDescription() {
    return "TalvaTra look and feel (" + theme.getName() + ")";
  }

  public boolean isNativeLookAndFeel() {
    return false;
  }

  public boolean isSupportedLookAndFeel() {
    return true;
  }

  /**
   * The theme is set before Metal builds its defaults from it.
   */
  public UIDefaults getDefaults() {
    setCurrentTheme(theme);
    return super.getDefaults();
  }

  public void initialize() {
    super.initialize();
    PopupFactoryWrapper.install();
  }

  protected void initClassDefaults(UIDefaults table) {
    super.initClassDefaults(table);
    final String prefix = "talvatra.";
    table.putDefaults(new Object[] {
      "RadioButtonUI", prefix + "FocusRadioButtonUI",
      "ComboBoxUI", prefix + "CustomComboBoxUI",
      ComboArrowButton.UI_CLASS_ID, prefix + "ComboBoxRenderer",
      "TextFieldUI", prefix + "ColoredTextFieldUI",
      "PasswordFieldUI", prefix + "BackgroundPasswordFieldUI",
      "TabbedPaneUI", prefix + "TabSeparatorUI",
      "SeparatorUI", prefix + "SeparatorUi",
      "ToolBarSeparatorUI", prefix + "ThinToolBarSeparatorUI",
      "TableHeaderUI", prefix + "ResizableTableHeaderUI",
    });
  }

  protected void initComponentDefaults(UIDefaults table) {
    super.initComponentDefaults(table);
    table.putDefaults(new Object[] {
      "CheckBox.icon", CheckBoxIcon.getInstance(),
      "CheckBox.check", getControlTextColor(),
      "Table.selectionBackgroundUnFocused", getControl(),
      "Table.selectionForegroundUnFocused", table.getColor("Table.foreground"),
      "Tree.nofocusBackground", getControl(),
      "Tree.nofocusForeground", table.getColor("Tree.foreground"),
      "SimpleInternalFrame.activeTitleBackground", table.getColor("Table.selectionBackground"),
      "SimpleInternalFrame.activeTitleForeground", table.getColor("Table.selectionForeground"),
      "SimpleInternalFrame.inactiveTitleForeground", table.getColor("Label.foreground"),
      "LabelComponent.border", labelComponentBorder(),
    });
  }

}
