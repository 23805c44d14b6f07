/*
 * Builds a Swing panel that shows a repository location view with four action buttons and a card
 * panel for details. A WorkspaceController holds the chosen location and revision. The buttons,
 * the label and the view all come from that controller, and the public getters read their results
 * back from it. The card panel's callbacks tie its busy and active state to the checkout step and
 * the controller, and bind must be called to give the controller a location before getTarget and
 * getRevision return anything useful.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A panel showing a repository location with its action buttons.
 */
public final class ActionPanel2 implements NodeSelectionListener
{

  private final WorkspaceController controller;
  private final CardPanel visibilityToggle;

  public final JComponent panel;

  public ActionPanel2(final CheckoutTargetStep step, CommandContext commandContext)
  {
    Assertions2.notNull(step);
    Assertions2.notNull(commandContext);

    // The anonymous card panel reads the controller field from its callbacks, but that field is
    // only assigned after the card panel has been constructed.
    visibilityToggle = new CardPanel(commandContext.createContext()) {
      public final void onBusyChanged(boolean enabled) {
        // While the card panel is busy, the step's controls are disabled by passing the inverted
        // flag, and the controller receives the flag unchanged.
        step.setControlsEnabled(!enabled);
        controller.setEnabledState(enabled);
      }

      public final void onActiveChanged(boolean b) {
        super.onActiveChanged(b);
        // When the card panel becomes inactive, the controller's view gets focus back.
        if (!b) {
            controller.focusView();
        }
      }
    };

    this.controller = new WorkspaceController(this);
    // buildPanel reads the controller for the button actions, the docking panel and the view, so
    // it must run after the controller is assigned.
    panel = buildPanel();

  }

  public final void onSelect(RevisionProcessor processor)
  {
    visibilityToggle.showDetails(processor);
  }

  public final void refresh2()
  {
  }

  public final void bind(Editable2 modelChangeTarget, RepositoryPath selectedNode, Long currentRevision)
  {
    Assertions2.notNull(modelChangeTarget);

    // The node and the revision may be passed as given. Only the edit target is checked for null.
    controller.setLocation(modelChangeTarget, selectedNode, currentRevision);
  }

  public final RepositoryPath getTarget()
  {
    return controller.getCurrentNode();
  }

  public final Long getRevision()
  {
    // Read straight from the controller's field, so this is null until a revision has been set
    // there.
    return controller.selectedRevision;
  }

  private JComponent buildPanel()
  {
    JButton newUrl = ButtonFactory.createButton(WorkspaceController.createSelectionAction(controller));
    JButton newProject = ButtonFactory.createButton(WorkspaceController.createStatusAction(controller));
    JButton addFolder = ButtonFactory.createButton(WorkspaceController.createRevisionFilter(controller));
    JButton propsRevision = ButtonFactory.createButton(WorkspaceController.createChangeFilterHandler(controller));

    // All four buttons are added to one compact layout before assignAll, so they are handled as a
    // single group.
    ButtonGroupLayout buttonLayout = ButtonGroupLayout.createCompact();
    buttonLayout.addButton(newUrl);
    buttonLayout.addButton(newProject);
    buttonLayout.addButton(addFolder);
    buttonLayout.addButton(propsRevision);
    buttonLayout.assignAll();


    LayoutBuilder builder = new LayoutBuilder();
    // The view's column, a gap and the buttons' column.
    builder.addColumn();

    {
      builder.addColumnSpacing();
      builder.beginRow();
      builder.nextCell();
      builder.addColumnStart();
      builder.nextCell();
      builder.gap();
      builder.nextCell();
      builder.gap();
      builder.nextCell();
      builder.gap();
      builder.nextCell();
      builder.gap();
      builder.nextCell();
      builder.endRow();
      builder.gap();
      builder.nextCell();

      // Each component is placed at grid positions of the builder's rows and columns, with the
      // buttons interleaved with the gap cells set up above.
      builder.add(new LabelTextArea(RepositoryBrowserText.getDescription()), 0, 0, 1, 3);
      builder.add(new RepositoryLabel(controller.dockingPanel).label, 2, 0, 1, 3);
      builder.add(newUrl, 4, 2);
      builder.add(newProject, 6, 2);
      builder.add(addFolder, 8, 2);
      builder.add(propsRevision, 10, 2);
      builder.add(controller.getView(), 4, 0, 8, 1);
      builder.add(visibilityToggle.cards, 13, 0, 1, 3);
    }
    return builder.layoutPanel;
  }

}
