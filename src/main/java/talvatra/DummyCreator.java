/*
 * Placeholder creator whose create always throws ConfigException. The public constructor takes a
 * token that it does not use.
 */
package talvatra;

public final class DummyCreator implements PersistableCreator {
  private DummyCreator() {
  }

  public final Persistable create() throws AppException {
    throw new ConfigException("Dummy creator");
  }

  public DummyCreator(DummyCreatorToken token) {
    this();
  }
}
