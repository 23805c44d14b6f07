package talvatra;

/**
 * The action context of a project window: the commands of its menus and toolbar read the
 * window, its open project, its settings, tree/table panel and dialog sink through it.
 */
public final class ActionEvent3 extends ActionEvent2 {
  public final HostFrame frame;

  public ActionEvent3(HostFrame frame) {
    Assertions2.notNull(frame);
    this.frame = frame;
  }

  /**
   * The open project, or null when none is open.
   */
  public final ProjectContext getContext() {
    return frame.getDocument();
  }

  public final WorkingCopySettings getWorkingCopySettings() {
    return frame.getOptions();
  }

  public final TreeTablePanel getTreePanel() {
    return frame.getStore();
  }

  public final StatusSink getSink() {
    return frame.getUiHandler();
  }
}
