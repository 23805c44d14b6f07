/*
 * An EditorMarker resource item that spans a change from a start location and revision to an end
 * location and revision. It can only be built through create.
 */
package talvatra;

public final class RevisionRange2 extends ResourceItem implements EditorMarker {
  public static RevisionRange2 create(ChangeNode node, NodeLocator viewContext, ChangeType2 type,
                                     RepositoryLocation2 startLocation, long startRevision,
                                     RepositoryLocation2 endLocation, long endRevision) {
    // Only startLocation and viewContext are checked; node, type and endLocation are passed on
    // unchecked.
    Assertions2.notNull(startLocation);
    Assertions2.notNull(viewContext);
    return new RevisionRange2(node, type, startLocation, startRevision, viewContext, endLocation, endRevision);
  }

  private RevisionRange2(ChangeNode node, ChangeType2 type, RepositoryLocation2 location, long startRevision,
                         NodeLocator viewContext, RepositoryLocation2 endLocation, long endRevision) {
    // The superclass takes viewContext second, so the arguments are reordered here.
    super(node, viewContext, type, location, startRevision, endLocation, endRevision);
  }
}
