package talvatra;

import javax.swing.JComponent;

/**
 * A page of a wizard, with its title. By default leaving it forward goes on to the next page,
 * and leaving it by Finish does the same as leaving it forward.
 */
public abstract class AbstractPage implements DockableView {
  public final String title;

  public AbstractPage(String title) {
    this.title = title;
  }

  public final String getTitle() {
    return title;
  }

  /**
   * Called each time the page is shown.
   */
  public void refresh() {
  }

  public JComponent getToolbar() {
    return null;
  }

  /**
   * Checks the page's input before it is left forward.
   */
  public void prepare() throws OperationException {
  }

  /**
   * Next: hands the page's values to the wizard, which then goes on.
   */
  public void addListener(DialogContext wizard) {
    wizard.proceed();
  }

  /**
   * Finish.
   */
  public void removeListener(DialogContext wizard) {
    addListener(wizard);
  }
}
