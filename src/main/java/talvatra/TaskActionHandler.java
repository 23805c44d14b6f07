/*
 * Opens a changed file's history from the changes window. isEnabled requires the selection's
 * status model to exist and not to be DELETED. perform builds a LogCommand2 for that file and
 * sends its results to a new HistoryWindowOpener, then passes the command, transformed by the
 * context, to the browser model's visit.
 */
package talvatra;

/**
 * "Log" of the changes window: shows the log of the selected changed file as it was in its
 * revision.
 */
public final class TaskActionHandler extends BaseCommand2 {
  private final UrlFormatter formatter;

  public TaskActionHandler(UrlFormatter formatter) {
    // Construction fails an assertion unless the current license has license dates.
    Assertions2.isTrue(License.getCurrent().hasLicenseDates());
    Assertions2.notNull(formatter);
    this.formatter = formatter;
    setName(LogStrings.name());
    setIcon(Icons.getLogIcon());
    setDescription(LogStrings.description());
  }

  public final boolean isEnabled(ActionEvent2 event) {
    RevisionRange2 file = ((SelectionContext3) event).getStatusModel();
    return file != null && file.kind != ChangeType2.DELETED;
  }

  public final void perform(ActionEvent2 event) {
    SelectionContext3 context = (SelectionContext3) event;
    RevisionRange2 file = context.getStatusModel();
    ClientFactory factory = context.getDisplayModel();
    NodeSnapshot options = new NodeSnapshot(new StaticAuthenticationProvider(0), false, false, null, null,
        CacheMode.UPDATING_ENABLED, false, false);
    HistoryWindowOpener window = new HistoryWindowOpener(factory, null, null, context.getGroupModel(), context.provider,
        formatter);
    // Both path arguments are the file's startValue, and startNumber is boxed as the revision.
    LogCommand2 log = new LogCommand2(file.startValue, file.startValue, null, new Long(file.startNumber), options,
        window, factory, context.getClient());
    context.getBrowserModel().visit(context.transform(log));
  }
}
