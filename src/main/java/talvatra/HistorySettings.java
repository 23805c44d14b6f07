/*
 * History view settings. copy makes a deep clone through ObjectCloner, and writeTo and readFrom
 * persist every field under its own name. applyChanges compares new settings with old ones and,
 * only for the parts that changed, reschedules automatic refresh and updates the cache manager's
 * age limit. A null old settings object applies everything.
 */
package talvatra;

public final class HistorySettings implements Persistable {
  public int id = -1;
  public boolean automaticRefresh;
  /**
   * Refresh delay in seconds; applyChanges converts it to milliseconds, so 300 is scheduled as
   * 300000.
   */
  public int automaticRefreshDelaySecs = 300;
  public boolean refreshAfterChange = true;
  public boolean refreshAfterLoadingProject = true;
  public boolean showBranches = true;
  public int displayPeriodDays = 31;
  public boolean displayTransactionAuthor = true;
  public boolean displayTransactionFileCount = true;
  public boolean displayTransactionTime = true;
  public boolean displayTransactionTrunkBranchTag = true;

  public HistorySettings copy() {
    return (HistorySettings) ObjectCloner.cloneGraph(this, createSettingsNode());
  }

  public boolean isDisplayPeriodChanged(HistorySettings settings) {
    return this.displayPeriodDays != settings.displayPeriodDays;
  }

  public boolean isRefreshChanged(HistorySettings settings) {
    // Only the display period and showBranches count; the display flags for author, file count,
    // time and trunk/branch/tag do not trigger a refresh.
    return (isDisplayPeriodChanged(settings)) || (this.showBranches != settings.showBranches);
  }

  private static CreatorRegistry createSettingsNode() {
    CreatorRegistry manager = new CreatorRegistry();
    // The registry maps the "Settings" name and class to a creator, so the clone graph can build a
    // fresh HistorySettings.
    manager.registerCreatorWithClass("Settings", HistorySettings.class, new PersistableCreator() {
      public Persistable create() {
        return new HistorySettings();
      }
    });
    return manager;
  }

  public static void applyChanges(OperationRunner taskScheduler, WatchedResourceSet watchedResourceSet,
                                  HistorySettings newSettings, HistorySettings oldSettings,
                                  UpdateAction2 action) {

    if ((oldSettings == null) || (oldSettings.automaticRefreshDelaySecs != newSettings.automaticRefreshDelaySecs)
        || (oldSettings.automaticRefresh != newSettings.automaticRefresh)) {

      int refresh = newSettings.automaticRefreshDelaySecs;
      // Scheduling needs automaticRefresh on and a positive delay; a delay of 0 or less cancels
      // the watch task just as turning refresh off does.
      if ((newSettings.automaticRefresh) && (refresh > 0))
        taskScheduler.schedule(watchedResourceSet.watchHandle, action, false, refresh * 1000);
      else
        taskScheduler.cancelTask(watchedResourceSet.watchHandle);
    }

    if ((oldSettings == null) || (oldSettings.displayPeriodDays != newSettings.displayPeriodDays))
      watchedResourceSet.getCacheManager()
          .setLastModified(newSettings.displayPeriodDays * 24L * 3600L * 1000L);
  }

  public void writeTo(PropertySetter2 info) throws AppException {
    info.setIntegerValue("id", this.id);
    info.setBooleanValue("automaticRefresh", this.automaticRefresh);
    info.setIntegerValue("automaticRefreshDelaySecs", this.automaticRefreshDelaySecs);
    info.setBooleanValue("refreshAfterChange", this.refreshAfterChange);
    info.setBooleanValue("refreshAfterLoadingProject", this.refreshAfterLoadingProject);
    info.setBooleanValue("showBranches", this.showBranches);
    info.setIntegerValue("displayPeriodDays", this.displayPeriodDays);
    info.setBooleanValue("displayTransactionAuthor", this.displayTransactionAuthor);
    info.setBooleanValue("displayTransactionFileCount", this.displayTransactionFileCount);
    info.setBooleanValue("displayTransactionTime", this.displayTransactionTime);
    info.setBooleanValue("displayTransactionTrunkBranchTag", this.displayTransactionTrunkBranchTag);
  }

  public void readFrom(TypedPropertyStore info) throws AppException {
    // Each read falls back to the field's current value, so keys missing from the store keep the
    // defaults of a fresh instance.
    this.id = info.readIntOrDefault("id", this.id);
    this.automaticRefresh = info.readBooleanOrDefault("automaticRefresh", this.automaticRefresh);
    this.automaticRefreshDelaySecs = info.readIntOrDefault("automaticRefreshDelaySecs",
        this.automaticRefreshDelaySecs);
    this.refreshAfterChange =
        info.readBooleanOrDefault("refreshAfterChange", this.refreshAfterChange);
    this.refreshAfterLoadingProject = info.readBooleanOrDefault("refreshAfterLoadingProject",
        this.refreshAfterLoadingProject);
    this.showBranches = info.readBooleanOrDefault("showBranches", this.showBranches);
    this.displayPeriodDays = info.readIntOrDefault("displayPeriodDays", this.displayPeriodDays);
    this.displayTransactionAuthor = info.readBooleanOrDefault("displayTransactionAuthor",
        this.displayTransactionAuthor);
    this.displayTransactionFileCount = info.readBooleanOrDefault("displayTransactionFileCount",
        this.displayTransactionFileCount);
    this.displayTransactionTime = info.readBooleanOrDefault("displayTransactionTime",
        this.displayTransactionTime);
    this.displayTransactionTrunkBranchTag = info.readBooleanOrDefault("displayTransactionTrunkBranchTag",
        this.displayTransactionTrunkBranchTag);
  }
}
