/*
 * Holds the settings for comparing: an ObserverList whose active flag means "compare with base"
 * and a BuiltInComparator created on first request. writeTo and readFrom persist both values under
 * fixed keys. The static methods build the TaskRunner and the CompareOperation used to run a
 * comparison.
 */
package talvatra;

public final class CompareOptions implements Persistable {
  public ObserverList settings = new ObserverList();
  private BuiltInComparator compareSettings;

  public static TaskRunner createRunner(CompareOptions compareOptions) {
    return new TaskRunner(compareOptions, MergeSettingsType.getInstance());
  }

  public static CompareOperation create(Task task, TaskRunner runner, ErrorReporter errorReporter,
      StatusSink labels) {
    return new CompareOperation(task, runner, new ProjectSettingsPanel2(), errorReporter, labels);
  }

  public CompareOptions() {
    // The compare-with-base flag starts as true.
    settings.setActive(true);
  }

  public final boolean isCompareWithBase() {
    return this.settings.active;
  }

  /**
   * Returns null until getCompareSettings or readFrom has set the comparator.
   */
  public final Selectable getSelectable() {
    return this.compareSettings;
  }

  public final BuiltInComparator getCompareSettings() {
    if (this.compareSettings == null) {
      this.compareSettings = new BuiltInComparator();
    }

    return this.compareSettings;
  }

  public final void writeTo(PropertySetter2 writer) throws AppException {
    writer.setObject("compareSettings", this.compareSettings, Keys.COMPARATOR_CLASS);
    writer.setBooleanValue("compareWithBase", this.settings.active);
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    // The current values serve as defaults, so keys missing from the store leave the fields as
    // they are.
    this.compareSettings = (BuiltInComparator) reader.readObjectOrDefault("compareSettings", this.compareSettings, Keys.COMPARATOR_CLASS);
    this.settings.setActive(reader.readBooleanOrDefault("compareWithBase", this.settings.active));
  }
}
