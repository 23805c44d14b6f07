package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusClient;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * The program as the README starts it: the launcher on a fresh home directory, the set-up wizard,
 * the Welcome dialog, and the project window over a working copy that svnserve serves, up to Exit.
 * The tests run in the order of their names, each going on from where the one before left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProjectWindowTest {
  private static SvnServer server;
  private static File home;
  private static File workingCopy;
  private static ApplicationContext window;

  @BeforeClass
  public static void launch() throws Exception {
    home = Files.createTempDirectory("home").toFile();
    System.setProperty("user.home", home.getPath());
    server = new SvnServer(null, null);
    File tree = Files.createTempDirectory("import").toFile();
    new File(tree, "trunk").mkdir();
    write(new File(tree, "trunk/a.txt"), "a");
    new File(tree, "trunk/sub").mkdir();
    write(new File(tree, "trunk/sub/s.txt"), "s");
    SvnServer.run(new String[] {"svn", "import", "-q", "-m", "import", tree.getPath(), server.url() + "/proj"});
    workingCopy = checkOut();
    write(new File(workingCopy, "new.txt"), "new");
    new Thread() {
      public void run() {
        try {
          new ApplicationLauncher(new String[0]).launch();
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      }
    }.start();
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  private static File checkOut() throws Exception {
    File checkedOut = new File(Files.createTempDirectory("wc").toFile(), "trunk");
    new ClientFactory(SvnOptionsAdapter.create(), BasicAuthenticationManager.newInstance(new SVNAuthentication[0]), null, null)
        .createUpdateClient(null).doCheckout(SVNURL.parseURIEncoded(server.url() + "/proj/trunk"), checkedOut,
            SVNRevision.HEAD, SVNRevision.HEAD, true);
    return checkedOut;
  }

  /**
   * Without a licence file the set-up wizard takes the agreement only when read and accepted, and
   * the Professional edition only with a valid signed licence; the Foundation edition then runs,
   * the Welcome dialog shows (the default start-up setting) and the licensed actions stay out of
   * the menus.
   */
  @Test
  public void aFreshStartRunsTheFoundationEditionWithoutTheLicensedActions() throws Exception {
    JDialog setup = DialogTest.waitForDialog(SetupTexts.getSetupTitle());
    click(setup, SetupTexts.getAgreeText());
    click(setup, "Next >");
    DialogTest.close(DialogTest.waitForDialog("Input Failure"));
    final JScrollPane agreement = (JScrollPane) find(setup, JScrollPane.class);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        agreement.getVerticalScrollBar().setValue(agreement.getVerticalScrollBar().getMaximum());
      }
    });
    click(setup, "Next >");
    click(setup, SetupTexts.getProfessionalVersion());
    type(setup, forgedLicence().getPath());
    click(setup, "Finish");
    DialogTest.close(DialogTest.waitForDialog("Input Failure"));
    click(setup, SetupTexts.getFoundationVersion());
    click(setup, "Finish");

    JDialog welcome = DialogTest.waitForDialog(WelcomeTexts.getWelcomeTitle());
    window = findWindow();
    assertTrue(window.isReadOnly());
    // Without a project the commands that start one are enabled; those that work on one are not.
    JPopupMenu projectMenu = window.getJMenuBar().getMenu(0).getPopupMenu();
    assertTrue(DialogTest.find(projectMenu, CheckoutStrings.getCheckOutTitle()).isEnabled());
    assertTrue(DialogTest.find(projectMenu, CreateModuleTexts.getTitle()).isEnabled());
    assertFalse(DialogTest.find(projectMenu, "Project Settings...").isEnabled());
    assertFalse(License.getCurrent().hasLicenseDates());
    assertFalse(License.licenseFile.exists());
    // The toolbar, and the docked file table, output and repository changes.
    assertTrue(shows(window.getContentPane(), "Update..."));
    assertTrue(shows(window.getContentPane(), "Output"));
    assertTrue(shows(window.getContentPane(), RefreshLabels2.getTitle()));
    assertTrue(window.getStore().getTable().isShowing());
    Set items = menuItems(window.getJMenuBar());
    assertTrue(items.containsAll(Arrays.asList(new String[] {MenuLabels2.getProjectMenuLabel(),
        MenuLabels2.getHelpMenuLabel(), OpenProjectTexts.title() + "...", "Update..."})));
    String[] licensed = {MenuLabels2.getTagBranchMenuLabel(), SwitchLabels.getSwitchMenuText(), CompareStrings.compareTwoFilesTitle(),
        ChangeReportInfo.getTitle(), CopyPathStrings.getMenuLabel(), CopyFileNameTexts.getMenuName(), Menus.getIgnoreLabel(),
        SmartMoveStrings.getTitle(), FileTableTexts.getRemoteChangedLabel(), "Open Console", RemoteStateTexts.getRefreshName(),
        ExportBackupTexts.getExportTitle(), EmptyDirsText.getLocalizedName()};
    for (int i = 0; i < licensed.length; i++) {
      assertFalse(licensed[i], items.contains(licensed[i]));
    }

    click(welcome, WelcomeTexts.getCreateProjectLabel());
    click(welcome, "OK");
    JDialog chooser = DialogTest.waitForDialog(UiStrings.getOpenFileTitle());
    final JFileChooser directories = (JFileChooser) find(chooser, JFileChooser.class);
    onEdt(new Runnable() {
      public void run() {
        directories.setCurrentDirectory(workingCopy);
      }
    });
    click(chooser, "OK");
  }

  /**
   * The Welcome dialog's choice made the working copy a project: it is open, its files are shown
   * under the toolbar and the commands are writable.
   */
  @Test
  public void bTheChosenWorkingCopyIsOpenedAsAProject() throws Exception {
    for (int i = 0; i < 200 && window.getOptions() == null; i++) {
      Thread.sleep(50);
    }
    assertFalse(window.isReadOnly());
    assertTrue(window.getTitle(), window.getTitle().startsWith(workingCopy.getPath()));
    assertSame(window.getOptions(), ProjectRegistry.getInstance().lastUsedProject);
    waitForRows(3);
    // In a tall window the toolbar keeps its height and the content takes the rest.
    onEdt(new Runnable() {
      public void run() {
        window.setSize(800, 1000);
        window.validate();
      }
    });
    Component[] rows = window.getContentPane().getComponents();
    assertEquals(rows[0].getPreferredSize().height, rows[0].getHeight());
    assertEquals(rows[0].getY() + rows[0].getHeight() + BorderMetrics.get().rowGap, rows[1].getY());
  }

  /**
   * The View menu's filters and table columns reach the file table, a column that the table hides
   * included; Reset Layout keeps the docked panels.
   */
  @Test
  public void cTheViewMenuChangesTheFileTable() throws Exception {
    clickMenu(FileTableTexts.getUnversionedLabel());
    waitForRows(2);
    clickMenu(FileTableTexts.getUnversionedLabel());
    waitForRows(3);

    // A column chosen while the table shows one folder's files loads those of the other folders.
    clickMenu(FileTableTexts.getSubdirectoriesLabel());
    waitForRows(2);
    TableColumnModel columns = window.getStore().getTable().getColumnModel();
    int shown = columns.getColumnCount();
    clickMenu(FileTableTexts.getTableColumnsLabel());
    JDialog chooser = DialogTest.waitForDialog("Table Columns");
    click(chooser, String.valueOf(columns.getColumn(1).getHeaderValue()));
    click(chooser, ColumnNames.type());
    click(chooser, "OK");
    waitUntilClosed(chooser);
    assertEquals(shown, columns.getColumnCount());
    assertTrue(columns.getColumnIndex(ColumnNames.type()) >= 0);
    // A shown Type column has the scans read the file properties.
    assertTrue(window.getContext().recursive);
    selectTreeRow(1);
    waitForRows(1);
    final ListTableModel table = window.getStore().table;
    for (int i = 0; i < 200 && ((ChangeEntry2) table.getRowObject(0)).options == null; i++) {
      Thread.sleep(50);
    }
    assertNotNull(((ChangeEntry2) table.getRowObject(0)).options);
    clickMenu(FileTableTexts.getSubdirectoriesLabel());
    selectTreeRow(0);
    waitForRows(3);

    clickMenu(ResetLayoutStrings.getResetLayoutLabel());
    onEdt(new Runnable() {
      public void run() {
      }
    });
    assertTrue(shows(window.getContentPane(), "Output"));
    assertTrue(window.getStore().getTable().isShowing());
  }

  /**
   * Default Settings shows the stored defaults each time it opens: a change left with Cancel is
   * gone.
   */
  @Test
  public void dDefaultSettingsForgetACancelledChange() throws Exception {
    clickMenu(SettingsLabels.getDefaultSettingsLabel());
    JDialog defaults = DialogTest.waitForDialog(SettingsLabels.getDefaultProjectSettingsTitle());
    click(defaults, EolStyles.macEol());
    click(defaults, "Cancel");
    waitUntilClosed(defaults);
    clickMenu(SettingsLabels.getDefaultSettingsLabel());
    defaults = DialogTest.waitForDialog(SettingsLabels.getDefaultProjectSettingsTitle());
    assertFalse(((AbstractButton) DialogTest.find(defaults, EolStyles.macEol())).isSelected());
    assertTrue(((AbstractButton) DialogTest.find(defaults, EolStyles.noConversion())).isSelected());
    DialogTest.close(defaults);
  }

  @Test
  public void dPreferencesAreKeptWhenConfirmed() throws Exception {
    clickMenu(PreferenceStrings.localizedTitle());
    JDialog preferences = DialogTest.waitForDialog(PreferenceStrings.title());
    click(preferences, StartupAction.openLastProject.getName());
    click(preferences, "OK");
    waitUntilClosed(preferences);
    assertSame(StartupAction.openLastProject, AppSettings.getInstance().getStartup().getStartupMode());
  }

  /**
   * A second known project is listed under Recent Projects and in Manage Projects, and Open
   * Project opens it in a new window; closing that window leaves the program running.
   */
  @Test
  public void eAnotherProjectOpensInANewWindow() throws Exception {
    final File other = checkOut();
    onEdt(new Runnable() {
      public void run() {
        try {
          CreateProjectFromWorkingCopy.createProject(other, window.getUiHandler());
        } catch (OperationException e) {
          throw new AssertionError(e);
        }
      }
    });
    JMenu recent = (JMenu) DialogTest.find(window.getJMenuBar().getMenu(0).getPopupMenu(), "Recent Projects");
    assertEquals(2, recent.getItemCount());

    clickMenu(OpenProjectTexts.title() + "...");
    JDialog open = DialogTest.waitForDialog(OpenProjectTexts.title());
    final JTable projects = (JTable) find(open, JTable.class);
    onEdt(new Runnable() {
      public void run() {
        projects.setRowSelectionInterval(1, 1);
      }
    });
    click(open, "In new window");
    click(open, "Open");
    waitUntilClosed(open);
    ApplicationContext second = null;
    for (int i = 0; i < 200 && second == null; i++) {
      Frame[] frames = Frame.getFrames();
      for (int j = 0; j < frames.length; j++) {
        if (frames[j] != window && frames[j] instanceof ApplicationContext && frames[j].isShowing()) {
          second = (ApplicationContext) frames[j];
        }
      }
      Thread.sleep(50);
    }
    assertEquals(other.getAbsoluteFile(), second.getOptions().root);
    assertFalse(second.isReadOnly());
    waitForRows(second, 2);
    final ApplicationContext closing = second;
    onEdt(new Runnable() {
      public void run() {
        WindowManager.getInstance().requestClose(closing);
      }
    });
    waitUntilClosed(second);
    assertTrue(window.isShowing());

    clickMenu(OpenProjectStrings.getActionName());
    JDialog manage = DialogTest.waitForDialog("Manage Projects");
    assertEquals(2, ((JTable) find(manage, JTable.class)).getRowCount());
    DialogTest.close(manage);
  }

  @Test
  public void fAboutLicenceHelpAndProjectSettingsOpen() throws Exception {
    clickMenu(ColumnRenderer.getTitle());
    DialogTest.close(DialogTest.waitForDialog(ColumnRenderer.getTitle()));
    clickMenu(LicenseLabels.getLicenseInformationTitle());
    DialogTest.close(DialogTest.waitForDialog(LicenseLabels.getLicenseInformationHeader()));
    clickMenu(UiStrings.appendEllipsis(SettingsLabels.getProjectSettingsTitle()));
    DialogTest.close(DialogTest.waitForDialog(SettingsLabels.getProjectSettingsTitle()));
    clickMenu("Help Topics");
    for (int i = 0; i < 200 && findFrame("TalvaTra Help") == null; i++) {
      Thread.sleep(50);
    }
    findFrame("TalvaTra Help").dispose();
  }

  /**
   * The register dialog takes only a valid signed licence: a forged one is refused and the
   * Foundation edition stays.
   */
  @Test
  public void gRegisterRefusesAForgedLicence() throws Exception {
    clickMenu("Register...");
    JDialog register = DialogTest.waitForDialog(RegisterStrings.getRegisterDialogTitle());
    type(register, forgedLicence().getPath());
    click(register, "OK");
    DialogTest.close(DialogTest.waitForDialog("Input Failure"));
    DialogTest.close(register);
    assertFalse(License.getCurrent().hasLicenseDates());
    assertFalse(License.licenseFile.exists());
  }

  /**
   * An uncaught exception is zipped with the session log as a bug report, whose path is shown.
   */
  @Test
  public void hAnUncaughtErrorIsReportedWithTheSessionLog() throws Exception {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        throw new IllegalStateException("broken on purpose");
      }
    });
    JDialog report = DialogTest.waitForDialog("Internal Error");
    File[] zips = new File(home, ".talvatra/logs").listFiles((dir, name) -> name.startsWith("bug-") && name.endsWith(".zip"));
    assertEquals(1, zips.length);
    try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(zips[0])) {
      String log = new String(zip.getInputStream(zip.getEntry("bug.txt")).readAllBytes(), "UTF-8");
      assertTrue(log, log.contains("broken on purpose"));
    }
    DialogTest.close(report);
  }

  /**
   * Add on the selected unversioned file of the table puts it under version control.
   */
  @Test
  public void iTheSelectedFileIsAdded() throws Exception {
    final JTable table = window.getStore().getTable();
    onEdt(new Runnable() {
      public void run() {
        for (int row = 0; row < table.getRowCount(); row++) {
          if (((ChangeEntry2) window.getStore().table.getRowObject(table.convertRowIndexToModel(row))).getName().equals("new.txt")) {
            table.setRowSelectionInterval(row, row);
          }
        }
      }
    });
    clickMenu(AddActionTexts.getTitle());
    SVNStatusClient status = SVNClientManager.newInstance().getStatusClient();
    for (int i = 0; i < 200 && status.doStatus(new File(workingCopy, "new.txt"), false).getContentsStatus() != SVNStatusType.STATUS_ADDED; i++) {
      Thread.sleep(50);
    }
    assertEquals(SVNStatusType.STATUS_ADDED, status.doStatus(new File(workingCopy, "new.txt"), false).getContentsStatus());
  }

  /**
   * Refresh, enabled once the project is loaded, shows a file changed outside, and Commit sends it
   * with the message typed on the confirmation page.
   */
  @Test
  public void jRefreshShowsAChangeThatCommitSendsWithTheTypedMessage() throws Exception {
    write(new File(workingCopy, "a.txt"), "changed");
    onEdt(new Runnable() {
      public void run() {
        window.getStore().getTree().clearSelection();
      }
    });
    clickMenu(RefreshLabels.refreshLabel());
    // With the Type column shown, Refresh first asks how far to scan; with no folder selected,
    // refreshing only the scanned directories reloads the project.
    JDialog question = DialogTest.waitForDialog(RefreshLabels.refreshTitle());
    click(question, RefreshLabels.scannedOnlyLabel());
    click(question, "OK");
    selectTreeRow(0);
    final ListTableModel table = window.getStore().table;
    for (int i = 0; i < 200 && ((ChangeEntry2) table.getRowObject(0)).kind != StatusKind.MODIFIED; i++) {
      Thread.sleep(50);
    }
    assertEquals(StatusKind.MODIFIED, ((ChangeEntry2) table.getRowObject(0)).kind);

    clickMenu(CommitLabels.commitLabel());
    JDialog commit = DialogTest.waitForDialog(CommitLabels.commitTitle());
    click(commit, "Next >");
    // The changes are collected on the task queue before the confirmation page shows.
    for (int i = 0; i < 200 && find(commit, JTextArea.class) == null; i++) {
      Thread.sleep(50);
    }
    final JTextArea message = (JTextArea) find(commit, JTextArea.class);
    onEdt(new Runnable() {
      public void run() {
        message.setText("typed message");
      }
    });
    click(commit, CommitLabels.commitActionLabel());
    waitUntilClosed(commit);
    String log = "";
    for (int i = 0; i < 200 && !log.contains("typed message"); i++) {
      Thread.sleep(50);
      log = SvnServer.run(new String[] {"svn", "log", "-r", "HEAD", server.url()});
    }
    assertTrue(log, log.contains("typed message"));
    for (int i = 0; i < 200 && !window.dispatcher.hasChanges(); i++) {
      Thread.sleep(50);
    }
  }

  /**
   * Switch to URL on the project offers the known profiles with the project's own chosen, and
   * switches to the path entered.
   */
  @Test
  public void kSwitchTakesTheProjectsProfile() throws Exception {
    SvnServer.run(new String[] {"svn", "copy", "-q", "-m", "branch", server.url() + "/proj/trunk", server.url() + "/proj/b1"});
    RepositoryProfilesTest.addProfile(server.url(), null, null, false);
    onEdt(new Runnable() {
      public void run() {
        window.getStore().getTable().clearSelection();
      }
    });
    clickMenu(SwitchLabels.getSwitchToUrlMenuText());
    JDialog dialog = DialogTest.waitForDialog(SwitchLabels.getSwitchToUrlText());
    type(dialog, "/proj/b1");
    click(dialog, "OK");
    waitUntilClosed(dialog);
    SVNWCClient info = SVNClientManager.newInstance().getWCClient();
    for (int i = 0; i < 200 && !info.doInfo(workingCopy, SVNRevision.WORKING).getURL().getPath().endsWith("/proj/b1"); i++) {
      Thread.sleep(50);
    }
    assertEquals(server.url() + "/proj/b1", info.doInfo(workingCopy, SVNRevision.WORKING).getURL().toString());
    for (int i = 0; i < 200 && !window.dispatcher.hasChanges(); i++) {
      Thread.sleep(50);
    }
  }

  /**
   * Create Project from Working Copy opens the working copy whose path is typed into the file
   * dialog.
   */
  @Test
  public void lCreateProjectTakesTheTypedPath() throws Exception {
    final File other = checkOut();
    clickMenu(UiStrings.appendEllipsis("Create Project from Working Copy"));
    JDialog chooser = DialogTest.waitForDialog(UiStrings.getOpenFileTitle());
    type(chooser, other.getPath());
    click(chooser, "OK");
    waitUntilClosed(chooser);
    for (int i = 0; i < 200 && !other.equals(window.getOptions().root); i++) {
      Thread.sleep(50);
    }
    assertEquals(other, window.getOptions().root);
    for (int i = 0; i < 200 && !window.dispatcher.hasChanges(); i++) {
      Thread.sleep(50);
    }
  }

  /**
   * Add on an unversioned folder selected in the directory tree puts it under version control.
   */
  @Test
  public void mTheFolderSelectedInTheTreeIsAdded() throws Exception {
    final File folder = new File(window.getOptions().root, "folder");
    folder.mkdir();
    clickMenu(RefreshLabels.refreshLabel());
    click(DialogTest.waitForDialog(RefreshLabels.refreshTitle()), "OK");
    final JTree tree = window.getStore().getTree();
    for (int i = 0; i < 200 && tree.getRowCount() < 3; i++) {
      Thread.sleep(50);
    }
    onEdt(new Runnable() {
      public void run() {
        window.getStore().getTable().clearSelection();
        tree.setSelectionRow(1);
      }
    });
    clickMenu(AddActionTexts.getTitle());
    click(DialogTest.waitForDialog("Add"), "OK");
    SVNStatusClient status = SVNClientManager.newInstance().getStatusClient();
    for (int i = 0; i < 200 && status.doStatus(folder, false).getContentsStatus() != SVNStatusType.STATUS_ADDED; i++) {
      Thread.sleep(50);
    }
    assertEquals(SVNStatusType.STATUS_ADDED, status.doStatus(folder, false).getContentsStatus());
    for (int i = 0; i < 200 && !window.dispatcher.hasChanges(); i++) {
      Thread.sleep(50);
    }
  }

  /**
   * A project set to initially scan the root directory only opens with its subfolders unscanned.
   */
  @Test
  public void nTheRootOnlyScanLeavesSubfoldersUnscanned() throws Exception {
    write(new File(window.getOptions().root, "folder/f.txt"), "f");
    final WorkingCopySettings project = window.getOptions();
    project.settings.getProjectSettings().getRefreshSettings().scanRootOnly = true;
    onEdt(new Runnable() {
      public void run() {
        window.setOptions(null);
        window.setOptions(project);
      }
    });
    final JTree tree = window.getStore().getTree();
    for (int i = 0; i < 200 && tree.getRowCount() < 2; i++) {
      Thread.sleep(50);
    }
    StatusTreeNode folder = (StatusTreeNode) window.getContext().node.getItems().get(0);
    assertEquals("folder", folder.getName());
    assertEquals(null, folder.status);
  }

  /**
   * Clear Remote State is licensed: behind that check, after the remote state of the project
   * showed a file that only the repository has, clearing it takes that file out of the table.
   */
  @Test
  public void oClearRemoteStateEmptiesTheTableOfRepositoryOnlyFiles() throws Exception {
    assertFalse(License.getCurrent().hasLicenseDates());
    int rows = window.getStore().table.getRowCount();
    SvnServer.run(new String[] {"svnmucc", "-m", "remote", "-U", server.url(), "put", "/dev/null", "proj/trunk/remote.txt"});
    window.selectionModel.setRecursive(true);
    ExportTask.install(window, RemoteRefreshJob.fromStatusTree(window.getContext(), window.getContext().node,
        new TreeStatusUpdater()));
    waitForRows(rows + 1);
    onEdt(new Runnable() {
      public void run() {
        new ClearSelectionAction(window.selectionModel).perform(window.getActionContext());
      }
    });
    assertEquals(rows, window.getStore().table.getRowCount());
  }

  /**
   * A popup click shows the file menu on the table and the directory menu on the tree; on an
   * Output line the unlicensed menu leaves the licensed item out.
   */
  @Test
  public void mPopupClicksShowTheMenus() throws Exception {
    final SelectableTable table = window.getStore().getTable();
    final SelectionContext2 tree = window.getStore().getTree();
    final SelectionContext2 output = outputTree(window);
    final Set[] items = new Set[3];
    onEdt(new Runnable() {
      public void run() {
        items[0] = menuItems(popupClick(table, table.getCellRect(0, 0, true), table.popupHandle.getMenu()));
        items[1] = menuItems(popupClick(tree, tree.getRowBounds(0), tree.treeBuilder.createPopupMenu(tree)));
        // The output's menu is built afresh on each click: built here for the first line.
        output.setSelectionRow(0);
        JPopupMenu menu = output.treeBuilder.createPopupMenu(output);
        items[2] = menu != null ? menuItems(menu) : new HashSet();
      }
    });
    assertTrue(items[0].contains(LockStrings.getLockLabel()));
    assertTrue(items[1].contains(ExternalsStrings.getTitle()));
    assertFalse(items[2].contains(RefreshLabels2.getSelectName()));
  }

  /**
   * Sends a popup click to the middle of the cell; the menu must show.
   */
  private static JPopupMenu popupClick(JComponent component, java.awt.Rectangle cell, JPopupMenu menu) {
    component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
        cell.x + 5, cell.y + cell.height / 2, 1, true, MouseEvent.BUTTON3));
    assertTrue(menu.isVisible());
    menu.setVisible(false);
    return menu;
  }

  private static Set menuItems(JPopupMenu menu) {
    Set texts = new HashSet();
    for (int i = 0; i < menu.getComponentCount(); i++) {
      if (menu.getComponent(i) instanceof JMenuItem) {
        texts.add(((JMenuItem) menu.getComponent(i)).getText());
      }
    }
    return texts;
  }

  private static SelectionContext2 outputTree(Container container) {
    Component[] children = container.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof SelectionContext2 && ((SelectionContext2) children[i]).treeBuilder instanceof OutputTreeBuilder) {
        return (SelectionContext2) children[i];
      }
      SelectionContext2 found = children[i] instanceof Container ? outputTree((Container) children[i]) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * Exit closes the window and saves the settings and the projects before the program ends; the
   * next start, with "Open last project" chosen in the preferences, opens that project.
   */
  @Test
  public void zExitSavesTheSettingsForTheNextStart() throws Exception {
    final boolean[] exited = new boolean[1];
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission permission) {
      }

      public void checkExit(int status) {
        exited[0] = true;
        throw new SecurityException();
      }
    });
    try {
      clickMenu(MenuLabels2.getExitLabel());
      for (int i = 0; i < 200 && !exited[0]; i++) {
        Thread.sleep(50);
      }
    } finally {
      System.setSecurityManager(null);
    }
    assertTrue(exited[0]);
    assertFalse(window.isShowing());
    String settings = new String(Files.readAllBytes(TempDirectory.resolve("settings.xml").toPath()), "UTF-8");
    assertTrue(settings, settings.contains(StartupAction.openLastProject.value));
    String projects = new String(Files.readAllBytes(TempDirectory.resolve("projects.xml").toPath()), "UTF-8");
    assertTrue(projects, projects.contains(workingCopy.getPath()));
    assertTrue(projects, projects.contains("value=\"" + ColumnNames.type() + "\""));

    // The program started again on this home directory loads the last used project's repository
    // changes, which it logs. This JVM, whose exit was held back, still holds the log cache's lock.
    final Process restarted = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Duser.home=" + home, "-Dorg.tmatesoft.nautilus.logcache.lock=off", "-cp", System.getProperty("java.class.path"),
        "TalvaTra").redirectErrorStream(true).start();
    final File last = ProjectRegistry.getInstance().lastUsedProject.root;
    final boolean[] opened = new boolean[1];
    Thread reader = new Thread() {
      public void run() {
        try {
          BufferedReader output = new BufferedReader(new InputStreamReader(restarted.getInputStream()));
          String line;
          while (!opened[0] && (line = output.readLine()) != null) {
            opened[0] = line.startsWith("Initializing TMate for project " + last);
          }
        } catch (IOException e) {
        }
      }
    };
    reader.start();
    reader.join(60000);
    restarted.destroy();
    assertTrue(opened[0]);
  }

  private static File forgedLicence() throws Exception {
    File forged = new File(home, "forged.license");
    write(forged, "name=Someone\nexpires=2099-01-01\nsignature=00\n");
    return forged;
  }

  private static void write(File file, String text) throws Exception {
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }

  private static void waitForRows(int rows) throws Exception {
    waitForRows(window, rows);
  }

  private static void waitForRows(ApplicationContext window, int rows) throws Exception {
    ListTableModel table = window.getStore().table;

    for (int i = 0; i < 200 && table.getRowCount() != rows; i++) {
      Thread.sleep(50);
    }
    assertEquals(rows, table.getRowCount());
  }

  private static void selectTreeRow(final int row) throws Exception {
    onEdt(new Runnable() {
      public void run() {
        window.getStore().getTree().setSelectionRow(row);
      }
    });
  }

  private static void waitUntilClosed(Window dialog) throws Exception {
    for (int i = 0; i < 200 && dialog.isShowing(); i++) {
      Thread.sleep(50);
    }
    assertFalse(dialog.isShowing());
  }

  private static ApplicationContext findWindow() throws Exception {
    for (int i = 0; i < 200; i++) {
      Frame[] frames = Frame.getFrames();
      for (int j = 0; j < frames.length; j++) {
        if (frames[j] instanceof ApplicationContext && frames[j].isShowing()) {
          return (ApplicationContext) frames[j];
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("No project window");
  }

  private static Frame findFrame(String title) {
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++) {
      if (frames[i].isShowing() && title.equals(frames[i].getTitle())) {
        return frames[i];
      }
    }
    return null;
  }

  /**
   * The menus' names and the names of their items.
   */
  private static Set menuItems(JMenuBar bar) {
    Set names = new HashSet();
    for (int i = 0; i < bar.getMenuCount(); i++) {
      JMenu menu = bar.getMenu(i);
      names.add(menu.getText());
      for (int j = 0; j < menu.getItemCount(); j++) {
        if (menu.getItem(j) != null) {
          names.add(menu.getItem(j).getText());
        }
      }
    }
    return names;
  }

  private static void clickMenu(String text) throws Exception {
    JMenuBar bar = window.getJMenuBar();
    for (int i = 0; i < bar.getMenuCount(); i++) {
      JMenu menu = bar.getMenu(i);
      for (int j = 0; j < menu.getItemCount(); j++) {
        JMenuItem item = menu.getItem(j);
        if (item != null && text.equals(item.getText())) {
          press(item);
          return;
        }
      }
    }
    throw new AssertionError("No menu item " + text);
  }

  private static void click(Container container, String text) throws Exception {
    AbstractButton button = (AbstractButton) DialogTest.find(container, text);
    assertNotNull(text, button);
    press(button);
  }

  /**
   * Clicks later, as a user does, since the click may open a modal dialog.
   */
  private static void press(final AbstractButton button) throws Exception {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        button.doClick();
      }
    });
    onEdt(new Runnable() {
      public void run() {
      }
    });
  }

  private static void type(Container container, final String text) throws Exception {
    final JTextField field = (JTextField) find(container, JTextField.class);
    onEdt(new Runnable() {
      public void run() {
        field.setText(text);
      }
    });
  }

  private static void onEdt(Runnable runnable) throws Exception {
    SwingUtilities.invokeAndWait(runnable);
  }

  /**
   * Whether a label or a toolbar button of that text or action name is shown.
   */
  private static boolean shows(Container container, String text) {
    Component[] children = container.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (children[i].isShowing() && (children[i] instanceof JLabel && text.equals(((JLabel) children[i]).getText())
          || children[i] instanceof ActionButton2 && text.equals(((ActionButton2) children[i]).action.getName()))) {
        return true;
      }
      if (children[i] instanceof Container && shows((Container) children[i], text)) {
        return true;
      }
    }
    return false;
  }

  private static Component find(Container container, Class type) {
    Component[] children = container.getComponents();
    for (int i = 0; i < children.length; i++) {
      if (type.isInstance(children[i]) && children[i].isShowing()) {
        return children[i];
      }
      if (children[i] instanceof Container) {
        Component found = find((Container) children[i], type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
