/*
 * A log-view command that rolls back the revision of the selected log entry, starting from the
 * repository root. It is enabled only when the binding is active, has a state and a root node, and
 * the entry is related to the path. The constructor checks its arguments but does not keep them,
 * and sets a name and description with no icon.
 */
package talvatra;

public final class ShowChangesAction extends BaseCommand2 {
  public ShowChangesAction(final UrlFormatter g, final Host p) {
    Assertions2.isTrue(License.getCurrent().hasLicenseDates());
    Assertions2.notNull(g);
    Assertions2.notNull(p);
    this.setName(RevisionActionStrings.rollbackRevisionLabel());
    this.setDescription(RevisionActionStrings.rollbackRevisionDescription());
  }

  private static boolean isEnabledFor(final TreeSelectionBinding s) {
    if (!s.active) {
      return false;
    }
    else {
      final LogEntryNode l = s.getRootNode();
      if (s.getState() != null && l != null) {
        return l.entry.relatedToPath;
      }
      else {
        return false;
      }

    }
  }

  private static void rollback(final TreeSelectionBinding s) {
    final LogEntryNode l = s.getRootNode();
    final LogEntryChanges changes = l.entry;
    final long revision = changes.revision;
    final ProjectContext p = s.getWorkingCopy();
    // createRollback may return null, in which case nothing is run.
    final OperationTask o = RollbackOperation.createRollback(RepoPath.ROOT, revision, p, p.getSettings());
    if (o != null) {
      p.getLogContext().visit(o);
    }

  }

  public final void perform(final ActionEvent2 a) {
    rollback((TreeSelectionBinding)a);
  }

  public final boolean isEnabled(final ActionEvent2 a) {
    return isEnabledFor((TreeSelectionBinding)a);
  }
}
