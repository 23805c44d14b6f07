package talvatra;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A wizard: a dialog pane that shows its sections one at a time, with Back, Next, Finish and
 * Cancel. Next and Finish leave a page only when its prepare() accepts the input; the page then
 * hands its values on and lets the wizard proceed, and proceeding from the last page finishes the
 * wizard with the OK result. Cancel closes it and keeps nothing.
 */
public abstract class DialogContext extends DialogPane {
  private final ErrorReporter reporter;
  private final List sections = new ArrayList();
  private final JPanel cards = new JPanel(new CardLayout());
  private final JLabel heading = new JLabel();
  private final ToolbarBuilder buttons = new ToolbarBuilder();
  private final JPanel statusPanel = new JPanel(new GridLayout(0, 1, 0, getDefaultGap()));
  private final Map panelLabels = new HashMap();
  private JPanel panel;
  private int index;
  private boolean enabled = true;

  /**
   * The row of buttons. Disabling it, as a running task does, disables every button; enabling it
   * gives them back the state of the current page.
   */
  public final JPanel listPanel = new JPanel(new BorderLayout()) {
    public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      DialogContext.this.enabled = enabled;
      updateButtons();
    }
  };

  public final BaseAction backAction;
  public final BaseAction nextAction;
  public final BaseAction finishAction;
  public final BaseAction cancelAction;

  public DialogContext(ErrorReporter reporter) {
    Assertions2.notNull(reporter);
    this.reporter = reporter;
    backAction = new BaseAction(UiStrings.getPreviousLabel()) {
      public final void perform2() {
        back();
      }
    };
    nextAction = new DialogContext$5(this, UiStrings.getNextLabel());
    finishAction = new DialogContext$4(this, UiStrings.getFinishText());
    cancelAction = new DialogContext$3(this, UiStrings.getCancelText());
  }

  public final void addSection(DockableView section) {
    sections.add(section);
  }

  /**
   * Takes in the sections added so far and shows the first one.
   */
  public final void init() {
    cards.removeAll();
    for (int i = 0; i < sections.size(); i++) {
      cards.add(getSection(i).getPanel(), String.valueOf(i));
    }
    showPage(0);
  }

  public final JComponent getComponent() {
    if (panel == null) {
      panel = new JPanel(new BorderLayout(0, getDefaultGap()));
    }
    return panel;
  }

  public final void build() {
    buttons.addButton(backAction, DialogAnswer.affirmation);
    buttons.addButton(nextAction, DialogAnswer.affirmation);
    buttons.addButton(finishAction, DialogAnswer.affirmation);
    buttons.addButton(cancelAction, DialogAnswer.cancel);

    JComponent content = getComponent();
    content.setBorder(BorderFactory.createEmptyBorder(getDefaultGap(), getDefaultGap(), getDefaultGap(), getDefaultGap()));
    content.add(heading, BorderLayout.NORTH);
    listPanel.add(buttons.createLayoutAC(), BorderLayout.CENTER);
    JPanel south = new JPanel(new BorderLayout(0, getDefaultGap()));
    south.add(statusPanel, BorderLayout.NORTH);
    south.add(listPanel, BorderLayout.SOUTH);
    content.add(cards, BorderLayout.CENTER);
    content.add(south, BorderLayout.SOUTH);
  }

  /**
   * Adds a panel, such as a progress bar, below the pages, with a text line above it.
   */
  public final void addPanel(JComponent statusComponent) {
    JLabel label = new JLabel();
    panelLabels.put(statusComponent, label);
    statusPanel.add(label);
    statusPanel.add(statusComponent);
  }

  public final void setPanelText(JComponent statusComponent, String text) {
    ((JLabel) panelLabels.get(statusComponent)).setText(text);
  }

  /**
   * Ends a task that ran on the given page: the wizard shows that page again.
   */
  public final void finishWith(DockableView view) {
    showPage(sections.indexOf(view));
  }

  /**
   * Every showing starts at the first page.
   */
  public void resetResult() {
    super.resetResult();
    if (!sections.isEmpty()) {
      showPage(0);
    }
  }

  public final DockableView getCurrentSection() {
    return getSection(index);
  }

  public final void back() {
    if (index > 0) {
      showPage(index - 1);
    }
  }

  /**
   * Next.
   */
  public final void apply() {
    DockableView page = getCurrentSection();
    if (accepts(page)) {
      page.addListener(this);
    }
  }

  /**
   * Finish.
   */
  public final void confirm() {
    DockableView page = getCurrentSection();
    if (accepts(page)) {
      page.removeListener(this);
    }
  }

  /**
   * Cancel.
   */
  public final void dismiss() {
    cancel();
  }

  /**
   * Goes on to the next page; from the last page it finishes the wizard with the OK result.
   */
  public final void proceed() {
    if (index + 1 < sections.size()) {
      showPage(index + 1);
    } else {
      setResult(2);
    }
  }

  /**
   * The same as proceed(): pages in the middle of a wizard, as the profile editor and the checkout
   * target, call it when they are left forward.
   */
  public final void close() {
    proceed();
  }

  private boolean accepts(DockableView page) {
    try {
      page.prepare();
      return true;
    } catch (OperationException e) {
      reporter.report(e);
      return false;
    }
  }

  private void showPage(int i) {
    index = i;
    DockableView page = getSection(i);
    heading.setText(page.getTitle());
    ((CardLayout) cards.getLayout()).show(cards, String.valueOf(i));
    page.refresh();
    updateButtons();
  }

  private void updateButtons() {
    boolean last = index + 1 == sections.size();
    backAction.setEnabled(enabled && index > 0);
    nextAction.setEnabled(enabled && !last);
    finishAction.setEnabled(enabled && last);
    cancelAction.setEnabled(enabled);
  }

  private DockableView getSection(int i) {
    return (DockableView) sections.get(i);
  }
}
