package talvatra;

/**
 * Supplies the log settings and repository layout of the open project.
 */
public interface Source {
  LogViewSettings getConfiguration();

  RepositoryLayout2 getModel2();
}
