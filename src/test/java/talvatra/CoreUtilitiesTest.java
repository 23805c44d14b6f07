package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The shared utilities as the settings, the file table and the external commands use them.
 */
public class CoreUtilitiesTest {

  @Test
  public void openDirectoryRunsTheConfiguredCommandWithThePathFilledIn() throws Exception {
    File dir = FileUtil.createTempDirectory("open", "dir");
    FileManagerSettings settings = new FileManagerSettings();
    settings.getStarter().command = "touch";
    settings.getStarter().parameters = "\"${directoryPath}/opened\"";
    settings.open(dir, new Sink());
    File opened = new File(dir, "opened");
    for (int i = 0; i < 100 && !opened.exists(); i++) {
      Thread.sleep(100);
    }
    assertTrue(opened.exists());
    assertTrue(FileUtil.deleteRecursively(dir));
    assertFalse(dir.exists());
  }

  @Test
  public void aCommandThatCannotStartIsReportedUnderItsTitle() {
    FileManagerSettings settings = new FileManagerSettings();
    settings.getStarter().command = "/no/such/program";
    Sink sink = new Sink();
    settings.open(new File("."), sink);
    assertEquals("Opening Directory", sink.title);
  }

  @Test
  public void aByteOrderMarkIsSkippedOnReadAndWrittenBackOnSave() throws Exception {
    EncodingSetting setting = new EncodingSetting();
    setting.encoding = "ISO-8859-1";
    BomAwareCodec codec = setting.createFilter();
    byte[] utf8 = "\u00e9t\u00e9".getBytes("UTF-8");
    ByteArrayOutputStream withBom = new ByteArrayOutputStream();
    withBom.write(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
    withBom.write(utf8);
    assertEquals("\u00e9t\u00e9", read(codec.createReader(new ByteArrayInputStream(withBom.toByteArray()))));
    ByteArrayOutputStream saved = new ByteArrayOutputStream();
    Writer writer = codec.openWriter(saved);
    writer.write("\u00e9t\u00e9");
    writer.close();
    assertTrue(Arrays.equals(withBom.toByteArray(), saved.toByteArray()));

    // Without a mark the configured encoding decides.
    assertEquals("\u00c3\u00a9t\u00c3\u00a9", read(codec.createReader(new ByteArrayInputStream(utf8))));
    saved.reset();
    writer = codec.openWriter(saved);
    writer.write("\u00e9");
    writer.close();
    assertTrue(Arrays.equals(new byte[] {(byte) 0xE9}, saved.toByteArray()));
  }

  @Test
  public void entriesSortByPathComponentsWithDirectoriesFirstIfAsked() {
    List paths = new ArrayList(Arrays.asList(new RepositoryPath[] {
        NodeLocator.fromPath("/b.txt"), RepoPath.fromPath("/c"), NodeLocator.fromPath("/a-b"),
        NodeLocator.fromPath("/a/c.txt"), RepoPath.fromPath("/a/b")}));
    Collections.sort(paths, EntryComparator.withoutDirsFirst());
    assertEquals("[/a/b, /a/c.txt, /a-b, /b.txt, /c]", paths.toString());
    Collections.sort(paths, EntryComparator.withDirsFirst());
    assertEquals("[/a/b, /a/c.txt, /c, /a-b, /b.txt]", paths.toString());
  }

  @Test
  public void repositoryPathsAreNormalizedAndResolved() {
    RepoPath trunk = RepoPath.fromPath("trunk//src/");
    assertEquals("/trunk/src", trunk.path);
    assertSame(trunk, RepoPath.resolvePath(trunk, "."));
    assertEquals("/trunk/src/a", RepoPath.resolvePath(trunk, "/a").path);
    assertEquals("/a", RepoPath.resolvePath(trunk, "/a").relativize(trunk).path);
    assertEquals("/", RepoPath.fromPath("/").path);
    assertEquals("/trunk/x.txt", NodeLocator.locate(RepoPath.fromPath("trunk"), "x.txt").path);
  }

  @Test
  public void aFileTypeMatchesAnyOfItsCommaSeparatedPatterns() {
    FileTypeFilter filter = new FileTypeFilter();
    filter.setFilePattern("*.txt, Make?ile");
    assertTrue(filter.matchesFile("a.txt"));
    assertTrue(filter.matchesFile("Makefile"));
    assertFalse(filter.matchesFile("a.txt.bak"));
  }

  @Test
  public void storedStringsEscapeControlAndNonAsciiCharacters() {
    String escaped = JavaEscapes.escape("\u00e9\tx\u0007", false);
    assertEquals("\\u00e9\\tx\\u0007", escaped);
    assertEquals("\u00e9\tx\u0007", JavaEscapes.unescape(escaped));
  }

  @Test
  public void dialogTextsComeFromTheBundle() {
    assertEquals("OK", UiStrings.getOkText());
    assertEquals("Next >", UiStrings.getNextLabel());
    assertTrue(UiStrings.getFileDoesNotExistMessage(new File("/x/y")).indexOf(new File("/x/y").getAbsolutePath()) >= 0);
  }

  @Test
  public void editsOfAnEditingCopyReachTheOriginalOnlyWhenSaved() {
    CreatorRegistry registry = new CreatorRegistry();
    registry.registerCreatorWithClass("TextFileSettings", EncodingSetting.class, new PersistableCreator() {
      public Persistable create() {
        return new EncodingSetting();
      }
    });
    EncodingSetting original = new EncodingSetting();
    original.encoding = "UTF-8";
    TreeCache cache = new TreeCache(original, registry);
    EncodingSetting copy = (EncodingSetting) cache.build();
    copy.encoding = "ISO-8859-1";
    assertEquals("UTF-8", original.encoding);
    cache.save();
    assertEquals("ISO-8859-1", original.encoding);
  }

  @Test
  public void logMessagesReachTheConsoleByTheirLevel() {
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream stdout = new ByteArrayOutputStream();
    ByteArrayOutputStream stderr = new ByteArrayOutputStream();
    System.setOut(new PrintStream(stdout, true));
    System.setErr(new PrintStream(stderr, true));
    try {
      MessageLog log = LogProvider.getLogger("talvatra.test");
      LogLevel2.info.log(log, "checked out");
      LogLevel2.error.log(log, "failed");
      LogLevel2.trace.log(log, "dropped");
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    assertEquals("checked out", stdout.toString().trim());
    assertEquals("failed", stderr.toString().trim());
  }

  private static String read(Reader reader) throws Exception {
    StringBuffer text = new StringBuffer();
    int c;
    while ((c = reader.read()) >= 0) {
      text.append((char) c);
    }
    return text.toString();
  }

  private static final class Sink implements StatusSink {
    String title;

    public void addEntry(String message, String title) {
    }

    public void removeEntry(String message, String title) {
    }

    public void reportMessage(String message, String title) {
      this.title = title;
    }

    public boolean matchRecord(String title, String confirm, String cancel, boolean isDefault) {
      return false;
    }

    public boolean accept(DialogPane pane) {
      return false;
    }

    public int compareValues(String a, String b) {
      return 0;
    }

    public int compareAll(String a, String b, String c, String d) {
      return 0;
    }
  }
}
