package talvatra;

/**
 * One change mode per keyword of svn:keywords: Author (added), Date (modified), Id (deleted),
 * Revision (merged) and URL (conflicted). Loaded from the keywords of the first file, it keeps a
 * mode only while every further file agrees; apply gives a file's new keywords.
 */
public final class StatusFilter {
  public ChangeMode addedState;
  public ChangeMode modifiedState;
  public ChangeMode deletedState;
  public ChangeMode mergedState;
  public ChangeMode conflictedState;

  public StatusFilter() {
    this(ChangeMode.UNCHANGED, ChangeMode.UNCHANGED, ChangeMode.UNCHANGED, ChangeMode.UNCHANGED, ChangeMode.UNCHANGED);
  }

  public StatusFilter(ChangeMode author, ChangeMode date, ChangeMode id, ChangeMode revision, ChangeMode url) {
    this.addedState = author;
    this.modifiedState = date;
    this.deletedState = id;
    this.mergedState = revision;
    this.conflictedState = url;
  }

  public final void load(StatusFlags keywords) {
    addedState = ChangeMode.forBoolean(keywords.add);
    modifiedState = ChangeMode.forBoolean(keywords.delete);
    deletedState = ChangeMode.forBoolean(keywords.ignore);
    mergedState = ChangeMode.forBoolean(keywords.replace);
    conflictedState = ChangeMode.forBoolean(keywords.update);
  }

  /**
   * A keyword that this file sets otherwise than the files before becomes UNCHANGED. False once
   * no keyword is common to all files.
   */
  public final boolean update(StatusFlags keywords) {
    addedState = merge(addedState, keywords.add);
    modifiedState = merge(modifiedState, keywords.delete);
    deletedState = merge(deletedState, keywords.ignore);
    mergedState = merge(mergedState, keywords.replace);
    conflictedState = merge(conflictedState, keywords.update);
    return addedState != ChangeMode.UNCHANGED || modifiedState != ChangeMode.UNCHANGED || deletedState != ChangeMode.UNCHANGED
        || mergedState != ChangeMode.UNCHANGED || conflictedState != ChangeMode.UNCHANGED;
  }

  public final StatusFlags apply(StatusFlags keywords) {
    return StatusFlags.of(addedState.resolve(keywords.add), modifiedState.resolve(keywords.delete), deletedState.resolve(keywords.ignore),
        mergedState.resolve(keywords.replace), conflictedState.resolve(keywords.update));
  }

  private static ChangeMode merge(ChangeMode mode, boolean set) {
    return mode == ChangeMode.forBoolean(set) ? mode : ChangeMode.UNCHANGED;
  }
}
