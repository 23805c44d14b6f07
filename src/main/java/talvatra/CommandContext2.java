package talvatra;

/**
 * What the commands of the output view work on: the output tree and its selection, the project
 * window, and the settings.
 */
public final class CommandContext2 {
  public final TreeNodeList list;
  public final HostFrame context;
  public final Host info;
  public final SettingsOptions settings;

  public CommandContext2(TreeNodeList list, HostFrame context, Host info, SettingsOptions settings) {
    Assertions2.notNull(list);
    Assertions2.notNull(context);
    this.list = list;
    this.context = context;
    this.info = info;
    this.settings = settings;
  }

  /**
   * The open project of the window, or null when none is open.
   */
  public final ProjectContext getFileSystem() {
    return context.getDocument();
  }

  /**
   * The selected operation node of the output tree, or null.
   */
  public final LogNode getHistory() {
    return TreeNodeList.findNode(list.model.nodeFilter);
  }

  /**
   * The selected output entry, or null.
   */
  public final RequestContext getLog() {
    return TreeNodeList.findSettingsNode(list.model.nodeFilter);
  }

  public final TreeTablePanel getWorkspace() {
    return context.getStore();
  }
}
