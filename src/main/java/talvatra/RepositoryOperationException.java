package talvatra;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;

/**
 * An operation failure found by the application rather than by SVNKit. It is reported like any
 * other SVNException.
 */
public final class RepositoryOperationException extends SVNException {
  public RepositoryOperationException(String message) {
    super(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "{0}", message));
  }

  public RepositoryOperationException(Throwable cause) {
    super(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "{0}", String.valueOf(cause.getMessage())), cause);
  }
}
