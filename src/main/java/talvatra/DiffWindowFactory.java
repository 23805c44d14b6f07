/*
 * Opens a browser window listing a set of repository changes. The changes are turned into table
 * rows, the window is titled from the source location, and its expanded state comes from the saved
 * window settings. A non-null layout switches both the labels and the title to branch-aware forms.
 */
package talvatra;

import java.util.List;

public final class DiffWindowFactory implements OperationCallback {
  private final ClientFactory factory;
  private final RepoPath rootPath;
  private final ViewWindow targetHolder;
  private final ProjectContext projectContext;
  private final Host host;
  private final UrlFormatter urlFormatter;

  public DiffWindowFactory(ClientFactory factory, ProjectContext projectContext, RepoPath rootPath, ViewWindow targetHolder, Host host, UrlFormatter urlFormatter) {
    this.factory = factory;
    this.rootPath = rootPath;
    this.targetHolder = targetHolder;
    this.projectContext = projectContext;
    this.host = host;
    this.urlFormatter = urlFormatter;
  }

  public final void perform(RepositoryLocation2 source, RepositoryLocation2 location, RepositoryLayout layout, List changes, boolean showFullFileList, NodeFilter2 changeFilter) {
    // With a layout, node labels come from NodeLabelProvider; the title fallbacks below still use
    // the injected formatter.
    UrlFormatter urlFormatter2 = layout != null ? new NodeLabelProvider(layout) : this.urlFormatter;
    List rows = ChangeTableBuilder.buildRows(changes, location, layout, changeFilter);
    BrowserPanel2 browserPanel = new BrowserPanel2(location, rows, this.factory, this.projectContext, this.rootPath, this.targetHolder, this.host, urlFormatter2, layout != null);
    String title;
    if (layout != null) {
      // The title shows the branch root URL only when the layout recognizes the source; otherwise
      // it falls back to the formatted source URL.
      BranchLocation branchLocation = layout.parseLocation(source);
      if (branchLocation != null) {
        title = PathUtils.toPathString(branchLocation.rootUrl);
        browserPanel.setTitle(RevisionActionStrings.directoryLogTitle(title));
      } else {
        title = this.urlFormatter.format(source);
        browserPanel.setTitle(RevisionActionStrings.directoryLogTitle(title));
      }
    } else {
      title = this.urlFormatter.format(source);
      browserPanel.setTitle(RevisionActionStrings.directoryLogTitle(title));
    }

    browserPanel.setExpanded(AppSettings.getInstance().getWindowBounds().isExpanded());
    browserPanel.setVisible(true);
  }
}
