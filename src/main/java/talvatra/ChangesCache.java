/*
 * Keeps the last PendingEntry and returns that same instance while both locations equal those of
 * the previous call; the first call, or a change in either location, builds and stores a new one.
 */
package talvatra;

public final class ChangesCache {
  private PendingEntry cachedResult;
  private RepositoryLocation2 cachedTarget;
  private RepositoryLocation2 cachedBase;

  public PendingEntry getOrCreate(RepositoryLocation2 workingCopyRoot, RepositoryLocation2 workDir, String remoteTargetName) {
    Assertions2.notNull(workingCopyRoot);
    Assertions2.notNull(workDir);
    // The remote target name is not compared, so only the two locations decide reuse.
    if (cachedResult == null || !Comparisons.equalsNullSafe(workingCopyRoot, cachedTarget) || !Comparisons.equalsNullSafe(workDir, cachedBase)) {
      cachedResult = new PendingEntry(workingCopyRoot, remoteTargetName);
      cachedBase = workDir;
      cachedTarget = workingCopyRoot;
    }
    return cachedResult;
  }
}
