package talvatra;

import java.util.Collections;

/**
 * After the conflict solver has saved a file with no conflicts left, offers to mark the file's
 * conflict as resolved.
 */
public final class MergeResultHandler implements SaveCallback {
  private final HostFrame context;
  private final ChangeEntry2 entry;

  public MergeResultHandler(HostFrame context, ChangeEntry2 entry) {
    Assertions2.notNull(context);
    Assertions2.notNull(entry);
    this.context = context;
    this.entry = entry;
  }

  public final void handle(boolean unresolved) {
    if (unresolved) {
      return;
    }
    if (!context.getUiHandler().matchRecord(ResolveTexts.getResolveConfirmation(), ResolveTexts.getResolveActionName(),
        ResolveTexts.getResolveButtonText(), true)) {
      return;
    }
    OperationTask.start(context.getDocument(), new ResolveConflictTask(Collections.singletonList(entry)),
        ChangeNotifier.createDefault(ResolveTexts.getResolveActionName()));
  }
}
