/*
 * Turns on the connection log, runs one repository mkdir against a fresh svnserve through a
 * ClientFactory whose debug log is bound to a frame, then reads connection.log and expects both
 * "success" and "mkdir" in it.
 */
package talvatra;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;

/**
 * Once the connection log is on, the protocol traffic of an operation reaches connection.log, also
 * through the debug log of a client whose window counts the transferred bytes.
 */
public class ConnectionLogTest {
  @Test
  public void trafficIsWrittenToConnectionLog() throws Exception {
    // connection.log is resolved under the temp base directory, so one is set here if none is set
    // yet.
    if (TempDirectory.getBaseDirectory() == null) {
      TempDirectory.setBaseDirectory(Files.createTempDirectory("talvatra-home").toFile());
    }
    System.setProperty("svnkit.wc.17", "false");
    SVNRepositoryFactoryImpl.setup();
    SvnDebugLogger.install();
    SvnServer server = new SvnServer(null, null);
    JFrame frame = new JFrame();
    try {
      // Opened before the operation so its traffic is recorded.
      ConnectionLogSetup.openConnectionLog(null);
      ClientFactory factory = new ClientFactory(SvnOptionsAdapter.create(),
          BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), new DebugLogConfig(frame), null);
      // A mkdir straight on the repository URL, which needs no working copy.
      factory.createCommitClient(null).doMkDir(new SVNURL[] {SVNURL.parseURIEncoded(server.url() + "/trunk")}, "mkdir");

      File log = TempDirectory.resolve("connection.log");
      String text = new String(Files.readAllBytes(log.toPath()));
      assertTrue(text.indexOf("success") >= 0 && text.indexOf("mkdir") >= 0);
    } finally {
      // Runs even when the assertion fails, so the frame is freed and the server stopped.
      frame.dispose();
      server.stop();
    }
  }
}
