/*
 * Keeps an ActionEvent2 in step with a layout tree panel. The binding refreshes on tree selection
 * changes and on an external event's enabled flag, and follows the tree's enabled state through
 * property changes. The selected items come from the panel's directory and file nodes. The working
 * copy, status store and UI handler come from the host frame. setSelection stores the watched set
 * and refreshes, and deactivate clears the tree selection.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Follows the selection and enabled state of a layout tree panel.
 */
public final class TreeSelectionBinding extends ActionEvent2 implements TreeSelectionListener, PropertyChangeListener, ActionHandler3
{

  public final UpdateAction2 updateAction;
  public final LayoutTreePanel layoutPanel;
  public final Tagged logContext;
  private final HostFrame hostFrame;

  public WatchedResourceSet selection;
  public boolean active;

  public TreeSelectionBinding(UpdateAction2 updateAction, LayoutTreePanel layoutPanel, Tagged logContext,
                              HostFrame hostFrame, ActionEvent2 actionEvent)
  {
    Assertions2.notNull(layoutPanel);
    Assertions2.notNull(logContext);
    Assertions2.notNull(updateAction);
    Assertions2.notNull(hostFrame);
    Assertions2.notNull(actionEvent);

    // The panel is assigned before registering as a listener, because propertyChange reads it.
    this.layoutPanel = layoutPanel;
    this.layoutPanel.tree.addTreeSelectionListener(this);
    this.layoutPanel.tree.addPropertyChangeListener(this);
    this.logContext = logContext;
    this.updateAction = updateAction;
    this.hostFrame = hostFrame;

    setActive(true);
    actionEvent.addListener(this);
    // Starts from the external event's enabled flag at registration, so handle can detect the
    // first real change.
    active = actionEvent.enabled;
  }

  public final void valueChanged(TreeSelectionEvent e)
  {
    update();
  }

  public final void propertyChange(PropertyChangeEvent evt)
  {
    // Any property change on the tree re-reads its enabled state, not only changes to the enabled
    // property.
    setActive(layoutPanel.isTreeEnabled());
  }

  public final void handle(ActionEvent2 actionEvent)
  {
    boolean active = actionEvent.enabled;
    // An update happens only when the flag actually flips. Receiving true while already true does
    // nothing.
    if (active != this.active)
    {
      this.active = active;
      update();
    }
  }


  public final DiffSource2 getState()
  {
    return layoutPanel.target;
  }

  public final LogEntryNode getRootNode()
  {
    return layoutPanel.getFileNode();
  }

  public final SettingsHolder getSelectedItems()
  {
    return layoutPanel.getDirNode();
  }

  /**
   * Clears the tree's selection, so the bound actions have nothing selected while the view is
   * changed.
   */
  public final void deactivate()
  {
    // Clearing the selection also fires valueChanged, which updates this binding.
    layoutPanel.tree.clearSelection();
  }

  public final void setSelection(WatchedResourceSet selection)
  {
    this.selection = selection;
    update();
  }

  public final ProjectContext getWorkingCopy()
  {
    return hostFrame.getDocument();
  }

  public final TreeTablePanel getStatusInfo()
  {
    return hostFrame.getStore();
  }

  public final StatusSink getContext()
  {
    return hostFrame.getUiHandler();
  }

}
