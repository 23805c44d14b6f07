package talvatra;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * A field that chooses one of several option values with a row of radio buttons. value holds the
 * option of the selected button, the first one until another is selected. With a ColumnGroup, the
 * button columns share their width with the other columns of the group.
 */
public class RadioGroupPanel extends FormField {
  /** Matches an option that equals the value. */
  public static final ValueMatcher PLAIN_MATCHER = new ValueMatcher() {
    public boolean matches(Object value, Object option) {
      return value == null ? option == null : value.equals(option);
    }
  };

  /** Matches the very option object only. */
  public static final ValueMatcher GROUPED_MATCHER = new ValueMatcher() {
    public boolean matches(Object value, Object option) {
      return value == option;
    }
  };

  public Object value;
  public final ColumnGroup parentContext;
  private final ValueMatcher matcher;
  private final ValueConverters converter;
  private final ButtonGroup buttonGroup = new ButtonGroup();
  private final List options = new ArrayList();
  private final List buttons = new ArrayList();

  public static RadioGroupPanel create(String name, ColumnGroup group) {
    return new RadioGroupPanel(name, PLAIN_MATCHER, ValueConverters.TEXT, group);
  }

  protected RadioGroupPanel(String name, ValueMatcher matcher, ValueConverters converter, ColumnGroup group) {
    super(name, null);
    this.matcher = matcher;
    this.converter = converter;
    this.parentContext = group;
  }

  public final void add(Object option) {
    addButton(converter.toText(option), option);
  }

  public final void addOption(Object option) {
    add(option);
  }

  public final void addButton(String text, final Object option) {
    final JRadioButton button = new JRadioButton(text);
    button.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          value = option;
          fireChanged();
        }
      }
    });
    buttonGroup.add(button);
    options.add(option);
    buttons.add(button);
    // The first option starts selected, so value holds an option once there is one.
    if (buttons.size() == 1) {
      button.setSelected(true);
    }
  }

  /**
   * Selects the button whose option the value matches; without one, the selection stays.
   */
  public final void select(Object value) {
    for (int i = 0; i < options.size(); i++) {
      if (matcher.matches(value, options.get(i))) {
        ((AbstractButton) buttons.get(i)).setSelected(true);
        return;
      }
    }
  }

  public final JComponent getComponent(Object option) {
    return (JComponent) buttons.get(options.indexOf(option));
  }

  public final JComponent getLabel() {
    return getComponent();
  }

  /**
   * Hands the label and every button to the mnemonic assigner.
   */
  public final void addTo(MnemonicAssigner assigner) {
    if (getComponent() instanceof javax.swing.JLabel) {
      assigner.addEditor(this);
    }
    for (final Iterator it = buttons.iterator(); it.hasNext();) {
      assigner.addButton((AbstractButton) it.next());
    }
  }

  public final void addEditor(MnemonicAssigner assigner) {
    addTo(assigner);
  }

  public void applyEnabled(boolean enabled) {
    super.applyEnabled(enabled);
    for (final Iterator it = buttons.iterator(); it.hasNext();) {
      ((AbstractButton) it.next()).setEnabled(enabled);
    }
  }

  public JComponent createComponent() {
    final LayoutBuilder builder = new LayoutBuilder();
    builder.addRow();
    for (int i = 0; i < buttons.size(); i++) {
      if (i > 0) {
        builder.addColumnSpacing();
      }
      builder.add((JComponent) buttons.get(i), 0, builder.addColumn(0, parentContext));
    }
    return builder.container;
  }
}
