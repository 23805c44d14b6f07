package talvatra;

/**
 * What a revision lookup needs about the location being edited: its root, the other root it is
 * compared with, how locations are shown, and the layout that applies to a location.
 */
public interface RepositoryContext {
  RepositoryLocation2 getPrimaryRoot();

  RepositoryLocation2 getSecondaryRoot();

  UrlFormatter getRevisionFormatter();

  RepositoryLayout findHandler(RepositoryLocation2 location);
}
