package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;

/**
 * A server error with an XML body is shown as its text before the body plus the human-readable
 * part and error code of the body.
 */
public class SvnErrorFormatterTest {
  @Test
  public void xmlBodyBecomesDetails() {
    String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:error xmlns:D=\"DAV:\" xmlns:m=\"http://apache.org/dav/xmlns\">"
        + "<m:human-readable errcode=\"160024\">resource out of date</m:human-readable></D:error>";
    String message = SvnErrorFormatter.formatMessage(
        new SVNException(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "{0}", "Commit failed " + body)));
    assertTrue(message.indexOf("Commit failed") >= 0);
    assertTrue(message.endsWith("\n\nDetails: resource out of date (Error-Code: 160024)"));

    String plain = SvnErrorFormatter.formatMessage(new RepositoryOperationException("No cache/repository"));
    assertTrue(plain.endsWith("No cache/repository"));
    assertEquals(-1, plain.indexOf("Details"));
  }
}
