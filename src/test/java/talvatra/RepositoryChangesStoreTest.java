/*
 * Opens the changes store of a project watching one location in a new cache directory, checks that
 * the first filter of the watch handle points at that location, and records revision 7 as known. A
 * second store opened on the same directory must give back one configuration and a known-revision
 * set that holds 7 but not 8.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNURL;

/**
 * The project's store of the repository-changes panel: the watched location's configuration and
 * the revisions committed from the project survive a reopen.
 */
public class RepositoryChangesStoreTest {

  @Test
  public void storeKeepsLocationAndKnownRevisions() throws Exception {
    // The cache directory is not created here, so the store is opened on a path that does not
    // exist yet.
    File directory = new File(Files.createTempDirectory("tmate").toFile(), "cache");
    RepositoryLocation2 location = RepositoryLocation2.fromUrl(SVNURL.parseURIEncoded("svn://127.0.0.1/repo/trunk"));
    WatchedResourceSet set = new XmlCacheStore(directory).openStore(location, "project", null, null);
    assertNotNull(set.watchHandle);
    assertEquals(location.toUrl(), set.watchHandle.getSource().filters[0].url);
    KnownRevisions.load(set.readCache(location.toString())).add(7);

    WatchedResourceSet reopened = new XmlCacheStore(directory).openStore(location, "project", null, null);
    assertEquals(1, reopened.getConfigurations().length);
    KnownRevisions known = KnownRevisions.load(reopened.readCache(location.toString()));
    assertTrue(known.contains(7));
    assertFalse(known.contains(8));
  }
}
