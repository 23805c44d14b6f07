package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Base of every menu item, toolbar button and popup entry: a Swing action that carries its name,
 * description (tooltip), icon, accelerator and check state, and runs perform2() when triggered.
 */
public abstract class BaseAction extends AbstractAction {
  /**
   * The event that triggered the running perform2(); null outside of it.
   */
  public ActionEvent currentEvent;

  public BaseAction() {
  }

  public BaseAction(String name) {
    setName(name);
  }

  public abstract void perform2();

  /**
   * A click on a checkable action's menu item or toolbar button flips its check mark first, so
   * perform2 reads the state the user chose.
   */
  public void actionPerformed(ActionEvent e) {
    if (isCheckable()) {
      setChecked(!isChecked());
    }
    currentEvent = e;
    try {
      perform2();
    }
    finally {
      currentEvent = null;
    }
  }

  public final String getName() {
    return ActionProperties.getName(this);
  }

  public final void setName(String name) {
    ActionProperties.setName(this, name);
  }

  public final String getDescription() {
    return ActionProperties.getShortDescription(this);
  }

  public final void setDescription(String description) {
    ActionProperties.setShortDescription(this, description);
  }

  public final Icon getIcon() {
    return ActionProperties.getSmallIcon(this);
  }

  public final void setIcon(Icon icon) {
    ActionProperties.setSmallIcon(this, icon);
  }

  public final void setKeyStrokeCodes(int keyCode, int modifiers) {
    ActionProperties.setAccelerator(this, keyCode, modifiers);
  }

  public final boolean isCheckable() {
    return ActionProperties.isCheckable(this);
  }

  public final void setCheckable(boolean checkable) {
    ActionProperties.setCheckable(this, checkable);
  }

  public final boolean isChecked() {
    return ActionProperties.isChecked(this);
  }

  public final void setChecked(boolean checked) {
    ActionProperties.setChecked(this, checked);
  }
}
