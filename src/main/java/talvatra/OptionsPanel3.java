/*
 * Wizard page where the user picks a repository location for a checkout. A WorkspaceController
 * drives the browsing view and two action buttons. A CardPanel shows details for the selected node
 * and toggles the owner's next action through its busy callback. prepare blocks leaving the page
 * until a root is selected, and addListener then stores that root and the controller's revision in
 * the owning wizard before proceeding.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

public final class OptionsPanel3 extends AbstractPage implements NodeSelectionListener {
  private final ChangeRecorder owner;
  private final JComponent contentPanel;
  private final CardPanel stateBinder;
  private final WorkspaceController controller;

  public OptionsPanel3(ChangeRecorder owner, CommandContext model) {
    super(CheckoutStrings.getLocationLabel());
    Assertions2.notNull(owner);
    Assertions2.notNull(model);

    // These callbacks read controller, which is assigned only after this object is built. They
    // must not run inside the CardPanel constructor.
    this.stateBinder = new CardPanel(model.createContext()) {
      public void onBusyChanged(boolean canNext) {
        owner.nextAction.setEnabled(canNext);
        // The owner's next action and the controller are enabled and disabled together.
        controller.setEnabledState(canNext);
      }

      public void onActiveChanged(boolean canPrev) {
        super.onActiveChanged(canPrev);
        // A false flag moves focus back to the controller's view.
        if (!canPrev) {
          controller.focusView();
        }
      }
    };
    // Created before buildPanel, which reads the controller to make both buttons and to place its
    // view.
    this.controller = new WorkspaceController(this);

    this.owner = owner;
    this.contentPanel = buildPanel();
  }

  public JComponent getPanel() {
    return contentPanel;
  }

  public void onSelect(RevisionProcessor handler) {
    stateBinder.showDetails(handler);
  }

  public void refresh2() {
    owner.refresh();
  }

  public void loadSettings(Editable2 repository) {
    Assertions2.notNull(repository);
    controller.setLocation(repository, null, null);
  }


  public void prepare() throws ValidationException {
    RepoPath stringPath;
    // Only the presence of a root is checked, and the error is anchored on the view.
    if ((stringPath = controller.getCurrentRoot()) == null) {
      throw new ValidationException(controller.getView(), CheckoutStrings.getSelectDirectoryMessage());
    }
  }

  public void addListener(DialogContext dialogContext) {
    // The context must be the checkout wizard. The selection is stored before proceed(), so the next
    // step sees it.
    ChangeRecorder checkoutContext = (ChangeRecorder) dialogContext;
    checkoutContext.setSelection(controller.getCurrentRoot(), controller.selectedRevision);
    dialogContext.proceed();
  }

  private JComponent buildPanel() {
    JButton reloadButton = ButtonFactory.createButton(WorkspaceController.createSelectionAction(controller));
    JButton browseButton = ButtonFactory.createButton(WorkspaceController.createChangeFilterHandler(controller));

    ButtonGroupLayout buttonGroup = ButtonGroupLayout.createCompact();
    buttonGroup.addButton(reloadButton);
    buttonGroup.addButton(browseButton);
    buttonGroup.assignAll();

    // three columns, then the rows
    GridBuilder builder = new GridBuilder();
    // Content rows are 0, 2, 4, 6 and 10, and row 8 fills. The view in column 0 spans rows 4 to 8,
    // so it takes any extra height, while the buttons stack in the last column at rows 4 and 6.
    builder.addFillColumn();
    builder.addGapColumn();
    builder.addColumn();
    builder.addRow();
    builder.addSpacingRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addFillRow();
    builder.addGapRow();
    builder.addRow();

    builder.add(new LabelTextArea(CheckoutStrings.getSelectDescription()), 0, 0, 1, 3);
    builder.add(new RepositoryLabel(controller.dockingPanel).label, 2, 0, 1, 3);
    builder.add(controller.getView(), 4, 0, 5, 1);
    builder.add(reloadButton, 4, 2);
    builder.add(browseButton, 6, 2);
    // The detail cards take the last row across all three columns.
    builder.add(stateBinder.cards, 10, 0, 1, 3);

    return builder.panel;
  }

}
