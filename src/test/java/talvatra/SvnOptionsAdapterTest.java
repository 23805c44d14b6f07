/*
 * Checks two effects of the working-copy options. The first test checks out from a local svnserve
 * repository with eolStyle "lf" and "*.png" given to setIgnoredExtensions, adds a text file and an
 * image, and reads back svn:eol-style on each. The second test sets custom ignore patterns, then
 * clears them. The first test needs the svn tools that SvnServer runs.
 */
package talvatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * The working-copy settings copied into the options decide the line ending of added text files
 * and which ignore patterns apply.
 */
public class SvnOptionsAdapterTest {
  @Test
  public void addedFilesGetTheConfiguredLineEnding() throws Exception {
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    // A null user gives anonymous write access, so the empty authentication manager below is
    // enough.
    SvnServer server = new SvnServer(null, null);
    try {
      SvnOptionsAdapter options = SvnOptionsAdapter.create();
      options.eolStyle = "lf";
      // The assertion at the end expects the added .png file to get no svn:eol-style.
      options.setIgnoredExtensions(new PatternList2("*.png", ','));
      ClientFactory factory = new ClientFactory(options, BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), null, null);
      File wc = Files.createTempDirectory("wc").toFile();
      factory.createUpdateClient(null).doCheckout(SVNURL.parseURIEncoded(server.url()), wc, SVNRevision.HEAD,
          SVNRevision.HEAD, SVNDepth.INFINITY, false);
      File text = new File(wc, "a.txt");
      File image = new File(wc, "b.png");
      Files.write(text.toPath(), "a\n".getBytes());
      Files.write(image.toPath(), new byte[] {1, 2});

      SVNWCClient client = factory.createWCClient(null);
      client.doAdd(text, false, false, false, false);
      client.doAdd(image, false, false, false, false);

      // The eolStyle "lf" shows up on the added text file as the property value "LF".
      SVNPropertyData eol = client.doGetProperty(text, "svn:eol-style", SVNRevision.WORKING, SVNRevision.WORKING);
      assertEquals("LF", eol.getValue().getString());
      assertNull(client.doGetProperty(image, "svn:eol-style", SVNRevision.WORKING, SVNRevision.WORKING));
    } finally {
      // Kills svnserve by its pid even when an assertion fails, so the daemon does not outlive the
      // test.
      server.stop();
    }
  }

  @Test
  public void customIgnorePatternsReplaceTheClientOnes() {
    SvnOptionsAdapter options = SvnOptionsAdapter.create();
    // With false as the first argument the given list replaces the client's patterns; " build"
    // after the comma comes back as "build".
    options.setIgnoreSource(false, new PatternList2("*.tmp, build", ','));
    assertArrayEquals(new String[] {"*.tmp", "build"}, options.getIgnorePatterns());
    // A null list yields an empty array, not null.
    options.setIgnoreSource(false, null);
    assertEquals(0, options.getIgnorePatterns().length);
  }
}
