package talvatra;

import java.util.List;

/**
 * "Change Report" of the log window: shows every change of the selected revision, each file
 * before and after, in the change-report window of the project.
 */
public final class LogCommand3 extends BaseCommand2 {
  private final ProjectContext executor;
  private final NodeLocator location;

  public LogCommand3(ProjectContext executor, NodeLocator location) {
    Assertions2.notNull(executor);
    Assertions2.notNull(location);
    this.executor = executor;
    this.location = location;
    setName(RevisionActionStrings.changeReportLabel());
    setDescription(RevisionActionStrings.changeReportDescription());
  }

  /**
   * The change-report window takes a licence (ProjectFrame asserts it), so the free edition
   * leaves the item disabled.
   */
  public final boolean isEnabled(ActionEvent2 event) {
    if (!License.getCurrent().hasLicenseDates()) {
      return false;
    }
    List items = ((PropertiesModel) event).getItems();
    return items.size() == 1 && ((LogEntry3) items.get(0)).location != null;
  }

  public final void perform(ActionEvent2 event) {
    PropertiesModel model = (PropertiesModel) event;
    LogEntry3 entry = (LogEntry3) model.getItems().get(0);
    // The log is a file's; the report runs on its folder, as a changed path can't be the report's
    // location.
    RepositoryTask report = new RevisionDialogOpener(entry.location.getParent(), entry.revision, executor.getRepositoryHolder(),
        executor.getInfo(), executor.getSettings(), model.getFilter(), model.getHost()).viewer;
    executor.getLogContext().visit(model.resolve(report));
  }
}
