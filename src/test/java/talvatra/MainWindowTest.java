/*
 * Tests main-window jobs that need no project window: the update check against a versions file in
 * the home directory, the help viewer and its search index, and a docking layout written to XML
 * and read back. It also covers placeholder expansion and home directory lookup in the launcher,
 * external tool commands, and the needs-lock auto-property. All tests share one temporary home
 * directory, set once for the JVM, and use a sink that records each message or dialog instead of
 * showing it. A test that changes static state puts it back before it ends.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.SwingUtilities;

import org.flexdock.docking.state.LayoutNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the main window's Help menu and settings that run without a project window.
 */
public class MainWindowTest {

  @BeforeClass
  public static void home() throws Exception {
    // The base directory is static and may already be set by another test class in the same JVM,
    // so it is set only when empty. createTempFile reserves a unique name, and deleting that file
    // leaves the path free to become the home directory.
    if (TempDirectory.getBaseDirectory() == null) {
      File home = File.createTempFile("talvatra", "home");
      home.delete();
      TempDirectory.setBaseDirectory(home);
    }
  }

  /**
   * Records the dialogs and messages shown to the user.
   */
  private static final class RecordingSink implements StatusSink {
    /**
     * This list belongs to the caller, so a test can count what was shown across several calls
     * that use separate sinks.
     */
    private final List shown;

    RecordingSink(List shown) {
      this.shown = shown;
    }

    public void addEntry(String message, String title) {
      shown.add(message);
    }

    public void removeEntry(String message, String title) {
      shown.add(message);
    }

    public void reportMessage(String message, String title) {
      shown.add(message);
    }

    public boolean matchRecord(String message, String title, String button, boolean flag) {
      shown.add(message);
      return false;
    }

    /**
     * Each dialog is recorded and answered with false, as if cancelled.
     */
    public boolean accept(DialogPane pane) {
      shown.add(pane);
      return false;
    }

    public int compareValues(String message, String title) {
      shown.add(message);
      return 0;
    }

    public int compareAll(String message, String title, String first, String second) {
      shown.add(message);
      return 0;
    }
  }

  @Test
  public void checkForUpdatesOffersOnlyAReleaseNewerThanThisBuild() throws Exception {
    // The first release date leads to the new-version dialog as the only thing shown; the second
    // leads only to the plain message.
    List shown = checkAgainst("2027-03-01");
    assertEquals(1, shown.size());
    assertTrue(shown.get(0) instanceof NewVersionDialog);

    shown = checkAgainst("2026-07-01");
    assertEquals(1, shown.size());
    assertEquals("No newer version found.", shown.get(0));
  }

  private static List checkAgainst(String releaseDate) throws Exception {
    // Each call overwrites versions.xml in the home directory with a single release whose date is
    // the argument.
    FileWriter writer = new FileWriter(TempDirectory.resolve("versions.xml"));
    writer.write("<products><product id=\"talvatra\"><version><name>2.0</name><date>" + releaseDate
        + "</date><location>http://127.0.0.1/talvatra-2.0.zip</location></version></product></products>");
    writer.close();
    final List shown = new ArrayList();
    StatusSink sink = new RecordingSink(shown);
    // The visitor runs the check's processor at once on the calling thread, so perform2 returns
    // only after the check is done, and any exception fails the test.
    RefreshAction action = new RefreshAction(AppInfo.getInstance().updateChecker, new UpdateCheckSettings(), new Visitor() {
      public void visit(RevisionProcessor processor) {
        try {
          processor.process(new NullProgress(), null);
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      }
    }, sink);
    action.perform2();
    // An empty task run with invokeAndWait returns only after the event thread has handled
    // everything queued before it. Any dialog or message the action posted there is therefore in
    // shown.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    return shown;
  }

  @Test
  public void helpSearchFindsThePagesOfTheShippedContents() throws Exception {
    ResourceLocator locator = new ResourceLocator(getClass().getClassLoader());
    assertNotNull(new HelpViewer("Help", getClass().getResourceAsStream("/content.xml"), locator, new LayoutState()));

    SourceConfig contents = new SourceConfig("Help", getClass().getResourceAsStream("/content.xml"));
    // The shipped content.xml has three top-level entries.
    assertEquals(3, contents.siteRoot.getChildren().size());
    SearchService search = new SearchService(new SearchIndexBuilder(contents, locator).build());
    List found = new ArrayList(search.search("Preferences"));
    // Sorting with EntryComparator5 puts the preferences page first; if the check fails, the whole
    // result list is printed.
    Collections.sort(found, new EntryComparator5());
    assertTrue(found.toString(), ((SearchResult) found.get(0)).location.toString().endsWith("help/preferences.html"));
    assertEquals("Preferences", ((SearchResult) found.get(0)).title);
    assertEquals(2, search.search("working copy").size());
    assertTrue(search.search("nonexistentword").isEmpty());
  }

  @Test
  public void aDockingLayoutIsWrittenAndReadBack() throws Exception {
    String xml = "<DockingPortNode><SplitNode dockingRegion=\"south\" orientation=\"vertical\" percentage=\"0.75\" region=\"left\">"
        + "<DockingPortNode><DockableNode dockableId=\"treeTable\"/></DockingPortNode>"
        + "<DockingPortNode><DockableNode dockableId=\"output\"/></DockingPortNode></SplitNode></DockingPortNode>";
    // The round trip must keep the second dockable and the split percentage.
    LayoutNode layout = PerspectiveXmlPersistence.create().readLayout(new StringReader(xml));
    StringWriter written = new StringWriter();
    PerspectiveXmlPersistence.create().writeLayout(written, layout);
    assertTrue(written.toString(), written.toString().contains("dockableId=\"output\""));
    assertTrue(written.toString(), written.toString().contains("0.75"));
  }

  /**
   * The launcher's home directory setting may name other properties (AppLauncher.getHomeDirectory).
   */
  @Test
  public void placeholdersAreExpandedFromTheProperties() throws Exception {
    Properties properties = new Properties();
    properties.setProperty("talvatra.installation", "/opt/talvatra");
    PlaceholderExpander expander = new PlaceholderExpander(properties);
    // ${name} is replaced by the property of that name; a name with no property raises
    // ParseException instead of being left in place.
    assertEquals("/opt/talvatra/home", expander.expand("${talvatra.installation}/home"));
    try {
      expander.expand("${unknown}/home");
      fail();
    } catch (ParseException expected) {
    }
  }

  /**
   * Installed in a directory whose name holds a plus sign, the home directory setting still finds
   * the installation.
   */
  @Test
  public void homeDirectoryIsFoundInAnInstallationWithAPlusInItsName() throws Exception {
    // The installation directory's name holds a plus sign, and the jar sits in its lib directory.
    File app = new File(Files.createTempDirectory("talvatra").toFile(), "app+1");
    File jar = new File(app, "lib/talvatra.jar");
    jar.getParentFile().mkdirs();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new ZipEntry("talvatra/AppLauncher.class"));
      out.write(AppLauncher.class.getResourceAsStream("AppLauncher.class").readAllBytes());
    }
    // A loader with no parent takes AppLauncher from the jar alone, so the class's location lies
    // inside app+1. The expected home is that installation directory, the one above lib, joined
    // with home.
    AppLauncher.ownClass = new URLClassLoader(new URL[] {jar.toURI().toURL()}, null).loadClass("talvatra.AppLauncher");
    System.setProperty("talvatra.home", "${talvatra.installation}/home");
    try {
      assertEquals(new File(app, "home"), new AppLauncher("talvatra").getHomeDirectory());
    } finally {
      // The static class and the system property are reset even when the assertion fails, since
      // later tests would otherwise see them.
      AppLauncher.ownClass = null;
      System.clearProperty("talvatra.home");
    }
  }

  /**
   * The licensed tools menu hands each selected file to its tool's command, which runs with the
   * file's path in place of ${filePath}; a command that can't start is reported.
   */
  @Test
  public void anExternalToolRunsWithThePathOfTheSelectedFile() throws Exception {
    // The arguments hold ${filePath} twice, once quoted, so cp copies the file to its own path
    // with .copy added.
    ExternalTool tool = new ExternalTool("Copy", null, null, "cp", "${filePath} \"${filePath}.copy\"", null, true,
        true, null, Integer.valueOf(1), false, null, null);
    // Of these three argument pairs, only the first is accepted.
    assertTrue(tool.accepts(1, false));
    assertTrue(!tool.accepts(2, false) && !tool.accepts(1, true));
    File file = File.createTempFile("tool", ".txt");
    HashMap values = new HashMap();
    values.put("filePath", file.getPath());
    List shown = new ArrayList();
    tool.command.execute(values, true, tool.title, null, new RecordingSink(shown));
    assertTrue(new File(file.getPath() + ".copy").isFile());
    tool.command.command = "/nonexistent/tool";
    tool.command.execute(values, true, tool.title, null, new RecordingSink(shown));
    // Both runs add to the same shown list, so a size of one means the successful cp reported
    // nothing and the command that could not start was reported once.
    assertEquals(1, shown.size());
  }

  @Test
  public void needsLockIsSetOnTheAddedFilesOfTheChosenType() throws Exception {
    SvnOptionsAdapter options = SvnOptionsAdapter.create();
    // With binaryFiles, a file matching this pattern list gets svn:needs-lock set to *, and a .txt
    // file gets none; allFiles sets it on the .txt file as well.
    options.setIgnoredExtensions(new PatternList2("*.png", ','));
    options.needsLockMode = FileType.binaryFiles;
    assertEquals("*", options.applyAutoProperties(new File("a.png"), new HashMap()).get("svn:needs-lock"));
    assertNull(options.applyAutoProperties(new File("a.txt"), new HashMap()).get("svn:needs-lock"));
    options.needsLockMode = FileType.allFiles;
    assertEquals("*", options.applyAutoProperties(new File("a.txt"), new HashMap()).get("svn:needs-lock"));
  }
}
