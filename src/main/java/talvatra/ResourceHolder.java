package talvatra;

/**
 * A command of an edited table, which it runs through the table's binder.
 */
public abstract class ResourceHolder extends BaseCommand2 {
  public final TableBinder binder;

  public ResourceHolder(TableBinder binder) {
    Assertions2.notNull(binder);
    this.binder = binder;
  }
}
