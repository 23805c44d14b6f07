/*
 * Saves the settings files of the home directory and loads them again, then compares the old and
 * new objects by selected fields and by the XML that the xml helper produces from each of them.
 * Beyond the plain round trips of the application settings and the project registry, it covers a
 * truncated settings file, which is renamed with a .corrupt suffix once the "Read Settings" dialog
 * is closed, and a preferences OK that is refused because of one bad field, which must leave the
 * external command unchanged. fieldAfter and components find a text field by its label through a
 * depth-first walk of the dialog's components.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The settings files in the home directory, saved and loaded as the launcher does it.
 */
public class SettingsPersistenceTest {

  @BeforeClass
  public static void home() throws Exception {
    if (TempDirectory.getBaseDirectory() == null) {
      // createTempFile reserves a unique name; deleting the file leaves that path free to be used
      // as the home directory.
      File home = File.createTempFile("talvatra", "home");
      home.delete();
      TempDirectory.setBaseDirectory(home);
    }
  }

  @Test
  public void appSettingsReadBackEqualTheSaved() throws Exception {
    // Without a settings file, load starts from the defaults.
    TempDirectory.resolve("settings.xml").delete();
    AppSettings.load();
    AppSettings saved = AppSettings.getInstance();
    saved.getWindowBounds().getFileCompareBounds().setBounds(new Rectangle(10, 20, 300, 400));
    saved.getStartup().setStartupMode(StartupAction.openLastProject);
    saved.getProject().openInNewWindow = true;
    saved.getAction().getEditorConfig().getDirectoryCommand().getStarter().command = "nautilus";
    AppSettings.save();

    AppSettings.load();
    AppSettings read = AppSettings.getInstance();
    // load replaces the instance, so equality is checked on the XML written through
    // AppSettings.REGISTRY and on the fields that were changed.
    assertNotSame(saved, read);
    assertEquals(xml(saved, AppSettings.REGISTRY), xml(read, AppSettings.REGISTRY));
    assertEquals(new Rectangle(10, 20, 300, 400), read.getWindowBounds().getFileCompareBounds().getBounds());
    assertSame(StartupAction.openLastProject, read.getStartup().getStartupMode());
    assertEquals("nautilus", read.getAction().getEditorConfig().getDirectoryCommand().getStarter().command);
  }

  @Test
  public void aCorruptSettingsFileIsSetAsideAndTheDefaultsAreUsed() throws Exception {
    final File file = TempDirectory.resolve("settings.xml");
    FileWriter writer = new FileWriter(file);
    // The element is never closed, so the file cannot be parsed.
    writer.write("<object key=\"\" type=\"@ApplicationSettings\"");
    writer.close();
    // load waits on the "Read Settings" dialog, so it runs on its own thread while this thread
    // finds and closes the dialog, then waits up to 10 seconds for the thread to end.
    Thread loader = new Thread() {
      public void run() {
        AppSettings.load();
      }
    };
    loader.start();
    DialogTest.close(DialogTest.waitForDialog("Read Settings"));
    loader.join(10000);
    assertFalse(file.exists());
    // delete returns true only if the renamed file exists, and it also removes that file for the
    // tests that follow.
    assertTrue(new File(file.getPath() + ".corrupt").delete());
    // The defaults are in use: openInNewWindow is false even though an earlier save may have set
    // it to true, because that file has been overwritten.
    assertFalse(AppSettings.getInstance().getProject().openInNewWindow);
  }

  @Test
  public void theLastUsedProjectIsReadBackAsOneOfTheProjects() throws Exception {
    TempDirectory.resolve("projects.xml").delete();
    ProjectRegistry.load();
    ProjectRegistry saved = ProjectRegistry.getInstance();
    File root = TempDirectory.getBaseDirectory();
    saved.addProject(WorkingCopySettings.forRoot(new File(root, "a")));
    WorkingCopySettings second = WorkingCopySettings.forRoot(new File(root, "b"));
    saved.addProject(second);
    saved.setLastUsedProject(second);
    // The new project's settings object must be its own and not the shared defaults instance.
    assertNotSame(ProjectDefaults.getInstance().getSettings(), second.settings);
    ProjectRegistry.save();

    ProjectRegistry.load();
    ProjectRegistry read = ProjectRegistry.getInstance();
    assertNotSame(saved, read);
    assertEquals(2, read.getProjects().size());
    // After reload, the last-used project is the same object as the second entry of the list, not
    // a separate copy.
    assertSame(read.getProjects().get(1), read.lastUsedProject);
    assertEquals(second.root, read.lastUsedProject.root);
    assertEquals(xml(saved, ModelTypeRegistry.INSTANCE), xml(read, ModelTypeRegistry.INSTANCE));

    // Removing the last-used project (obsolete projects at start) leaves the registry writable.
    read.removeProjects(Collections.singletonList(read.lastUsedProject));
    assertNull(read.lastUsedProject);
    xml(read, ModelTypeRegistry.INSTANCE);
  }

  @Test
  public void aRefusedPreferencesOkWritesNoPage() throws Exception {
    AppSettings.load();
    ExternalCommand starter = AppSettings.getInstance().getAction().getEditorConfig().getDirectoryCommand().getStarter();
    String command = starter.command;
    String parameters = starter.parameters;
    final SimpleSettingsPage.PreferencesDialog dialog = new SimpleSettingsPage.PreferencesDialog();
    dialog.initOnce();
    final Container pages = dialog.getComponent();
    // The fields are filled on the Swing thread. Command and Arguments get valid new values, and
    // Tab size gets a value that is not a number.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        AbstractButton enable = (AbstractButton) DialogTest.find(pages, "Enable Open Directory Command");
        if (!enable.isSelected()) {
          enable.doClick();
        }
        fieldAfter(pages, "Command").setText("/bin/ls");
        fieldAfter(pages, "Arguments").setText("--new");
        fieldAfter(pages, "Tab size").setText("abc");
      }
    });
    // execute runs later on the Swing thread, so this thread is free to wait for the "Input
    // Failure" dialog and close it.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        dialog.execute();
      }
    });
    DialogTest.close(DialogTest.waitForDialog("Input Failure"));
    // The valid new command and arguments were not written either, so a single refused field keeps
    // every page from being written.
    assertEquals(command, starter.command);
    assertEquals(parameters, starter.parameters);
  }

  /** The first text field after the label that starts with the text, in component order. */
  private static JTextComponent fieldAfter(Container container, String label) {
    // seen turns true at the first label whose text starts with the given text and stays true. The
    // next JTextComponent in walk order is returned, so a longer label with the same start would
    // also match.
    boolean seen = false;
    for (Iterator it = components(container, new ArrayList()).iterator(); it.hasNext();) {
      Component c = (Component) it.next();
      if (seen && c instanceof JTextComponent) {
        return (JTextComponent) c;
      }
      seen |= c instanceof JLabel && ((JLabel) c).getText().startsWith(label);
    }
    throw new AssertionError("No field after " + label);
  }

  /**
   * Each component is added before its own children. Every Swing component is a Container, so the
   * walk reaches all of them.
   */
  private static List components(Container container, List result) {
    for (int i = 0; i < container.getComponentCount(); i++) {
      result.add(container.getComponent(i));
      if (container.getComponent(i) instanceof Container) {
        components((Container) container.getComponent(i), result);
      }
    }
    return result;
  }

  private static String xml(Persistable settings, CreatorRegistry registry) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The object is first turned into a document with the root name "settings" using the given
    // registry, then written as UTF-8 and read back into a string.
    DocumentIO.writeDocument(DocumentIO.parseDocument(settings, "settings", registry), out, "UTF-8");
    return out.toString("UTF-8");
  }
}
