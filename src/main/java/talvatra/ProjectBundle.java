/*
 * Immutable holder of a project, its settings and a listener; project and settings are asserted
 * non-null, but listener may be null.
 */
package talvatra;

public final class ProjectBundle {
  public final ChangeRenderer settings;
  public final TableColumnDescriptor listener;
  public final NameProvider project;

  public ProjectBundle(final NameProvider project, final ChangeRenderer settings, final TableColumnDescriptor listener) {
    Assertions2.notNull(project);
    Assertions2.notNull(settings);

    this.project = project;
    this.settings = settings;
    this.listener = listener;
  }
}
