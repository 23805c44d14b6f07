/*
 * Runs an SVNKit URL-to-URL diff described by a DiffRequest and streams its output into a file.
 * resolve creates a diff client, turns both locations and revisions into SVNKit values, writes the
 * diff, and returns a fixed success message.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Exports the diff of two repository URLs to a file.
 */
public final class FileDiffExporter implements PathResolver
{
  private final DiffRequest request;
  private final File outputFile;

  public FileDiffExporter(DiffRequest request, File outputFile)
  {
    this.request = request;
    this.outputFile = outputFile;
  }

  /**
   * Diffs the two URLs and writes the result into the output file.
   *
   * @throws org.tmatesoft.svn.core.SVNException
   *          if during the diff operation any error occurs.
   */
  public String resolve(ClientFactory factory) throws SVNException
  {
    SVNDiffClient diffClient = factory.createDiffClient(null);

    SVNURL leftUrl = request.left.toUrl();
    SVNURL rightUrl = request.right.toUrl();

    SVNRevision revision1 = RepositoryTask.toRevision(request.leftRevision);
    SVNRevision revision2 = RepositoryTask.toRevision(request.rightRevision);

    boolean recursive = request.recursive;
    // doDiff wants a use-ancestry flag, the opposite of the request's ignoreAncestry.
    boolean useAncestry = !request.ignoreAncestry;
    RepositoryTask.log.debug("Diff " + request.left + " (" + request.leftRevision + ") and " + request.right + " (" + request.rightRevision + ");" +
      request.recursive + ";" + request.ignoreAncestry);

    try
    {
      // FileOutputStream truncates an existing file, so an earlier export at the same path is
      // replaced.
      FileOutputStream out = new FileOutputStream(outputFile);
      try
      {
        diffClient.doDiff(leftUrl, revision1, rightUrl, revision2, recursive, useAncestry, out);
      }
      finally
      {
        // Closing in finally frees the file handle even when doDiff throws; that SVNException
        // still propagates as is.
        out.close();
      }
    }
    catch (IOException ioex)
    {
      // IOExceptions from opening, writing or closing are wrapped, so resolve declares only
      // SVNException.
      final RepositoryOperationException svn = new RepositoryOperationException(ioex);
      throw svn;
    }

    return "File successfully created.";
  }
}
