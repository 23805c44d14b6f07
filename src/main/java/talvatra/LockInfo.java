/*
 * Immutable snapshot of an SVNKit lock's token, owner, comment, creation date and expiration date;
 * from returns null for a null lock.
 */
package talvatra;

import java.util.Date;

import org.tmatesoft.svn.core.SVNLock;

public final class LockInfo {
    public final String lockToken;
    public final String owner;
    public final Date creationDate;
    public final Date expirationDate;
    public final String comment;

    public static LockInfo from(SVNLock lock) {
        if (lock != null) {
            return new LockInfo(lock.getID(), lock.getComment(), lock.getCreationDate(), lock.getExpirationDate(), lock.getOwner());
        } else {
            return null;
        }
    }

    /**
     * Parameter order differs from field order: comment comes second and owner last, matching the
     * call in from.
     */
    private LockInfo(String lockToken, String comment, Date creationDate, Date expirationDate, String owner) {
        this.lockToken = lockToken;
        this.comment = comment;
        this.creationDate = creationDate;
        this.expirationDate = expirationDate;
        this.owner = owner;
    }
}
