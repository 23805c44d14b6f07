package talvatra;

import java.util.Map;

/**
 * A named value that an external command's parameters take as "${name}".
 */
public final class CommandParameter {
  public final String name;
  private final String label;

  public CommandParameter(String name, String label) {
    this.name = name;
    this.label = label;
  }

  /**
   * The placeholder that stands for this parameter in a command's parameters.
   */
  public final String getValue() {
    return "${" + name + "}";
  }

  /**
   * Puts the value under this parameter's name into the map that ExternalCommand.execute takes.
   */
  public final void putValue(String value, Map values) {
    values.put(name, value);
  }

  /**
   * A menu entry, labelled with this parameter, that inserts its placeholder into the field whose
   * popup menu was opened last.
   */
  public final BaseAction getMenuItem() {
    return new BaseAction(label) {
      public void perform2() {
        ContextMenuAction field = ContextMenuAction.getCurrent();
        if (field != null) {
          field.getTextField().replaceSelection(CommandParameter.this.getValue());
        }
      }
    };
  }
}
