/*
 * Repository entry that adds a second location and a separate revision number to the fields its
 * parent takes.
 */
package talvatra;

import java.util.Date;

public final class StatusEntry extends RepositoryEntry2 {
    public final RepositoryLocation2 revisionInfo;
    public final long revisionNumber;

    public StatusEntry(BranchLocation url, long revision, String author, Date date, String message,
                       RepositoryLocation2 parentLocation, RepositoryLocation2 childLocation, long revisionNumber) {
        // parentLocation goes to the parent class; childLocation is kept here as revisionInfo.
        super(url, revision, author, date, message, parentLocation);
        this.revisionInfo = childLocation;
        this.revisionNumber = revisionNumber;
    }
}
