package talvatra;

import de.dordatro.q.log.util.QGlobalExceptionHandler;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminAreaFactory;

/**
 * Starts the program: sets up the home directory, logging, look and feel, SVNKit, the licence
 * and the stores, then opens the project window. It is also the window manager's delegate, which
 * saves the settings and exits when the last window closes.
 */
public final class ApplicationLauncher extends AppLauncher implements WindowManagerDelegate {
  private static final String APP_NAME = "talvatra";

  private final String[] args;

  private SearchRange licenseNotice;
  private boolean firstStart;
  private ApplicationContext window;

  public ApplicationLauncher(final String[] args) {
    super(APP_NAME);
    this.args = args;
  }

  public final void launch() throws Exception {
    checkJavaVersion("1.4");
    File home = getHomeDirectory();
    // Without talvatra.home the settings live in the user's home directory.
    if (home == null) {
      home = new File(System.getProperty("user.home"), "." + APP_NAME);
    }
    TempDirectory.setBaseDirectory(home);
    openBugReportLog(new File(home, "logs"));
    QGlobalExceptionHandler.installAwtHandler();
    configureLookAndFeel();

    // The code relies on the status semantics of the old working-copy format.
    System.setProperty("svnkit.wc.17", "false");
    DAVRepositoryFactory.setup();
    SVNRepositoryFactoryImpl.setup();
    FSRepositoryFactory.setup();
    SvnDebugLogger.install();
    SVNAdminAreaFactory.setSelector(AdminAreaFactorySelector.getInstance());

    firstStart = !TempDirectory.resolve("settings.xml").isFile();
    licenseNotice = License.load();
    PasswordStore.load();
    LogCacheManager.loadInstance();
    AppSettings.load();
    if (AppSettings.getInstance().getStartup().removeObsoleteProjects) {
      removeObsoleteProjects();
    }

    WindowManager.install2(this);
    SwingUtils.invokeAndWait(new Runnable() {
      public void run() {
        openMainWindow();
      }
    });
  }

  private void openMainWindow() {
    final ApplicationContext frame = new ApplicationContext(WindowManager.getInstance());
    window = frame;
    WindowManager.getInstance().showWindow(frame);
    // The first start asks to accept the licence agreement and to choose the edition; refusing
    // the agreement ends the program.
    if (firstStart) {
      if (!DialogUtils.isConfirmed(new MainWindow(), frame)) {
        System.exit(0);
      }
      licenseNotice = License.load();
    }

    final StartupSettings startup = AppSettings.getInstance().getStartup();
    final WorkingCopySettings lastProject = ProjectRegistry.getInstance().lastUsedProject;
    if (startup.getStartupMode() == StartupAction.openLastProject && lastProject != null) {
      frame.setOptions(lastProject);
    } else if (startup.getStartupMode() == StartupAction.showWelcomeDialog) {
      welcome(frame);
    }
    if (licenseNotice != null) {
      licenseNotice.apply(frame.context);
    }
    // The automatic update check; the settings decide whether it is due.
    AppInfo.getInstance().updateChecker.checkForUpdates(AppSettings.getInstance().getUpdateCheck(), false,
        TextMatcher.forWindow(frame), new Visitor() {
          public final void visit(RevisionProcessor check) {
            frame.dispatcher.mainController.visit(check);
          }
        });
  }

  /**
   * The session log for bug reports: each error that reaches Assertions2 is logged there too, and
   * a fatal one (an uncaught exception) is zipped as a bug report and shown with its path.
   */
  private void openBugReportLog(File logsDir) throws IOException {
    logsDir.mkdirs();
    final BugReportLog log = BugReportLog.openLog(logsDir);
    final AppInfo info = AppInfo.getInstance();
    log.writeEntry(info.getAppName() + " " + info.getVersion());
    final AssertionLogger logger = new AssertionLogger();
    Assertions2.setLogger(new ErrorHandler() {
      public void onError(String message, Throwable error) {
        logger.onError(message, error);
        log.logMessage(message);
        log.logException(error);
      }

      public void onWarning(String message, Throwable error) {
        logger.onWarning(message, error);
        log.logMessage(message);
        log.logException(error);
        if (window != null) {
          log.reportBug("Internal Error", "An internal error has occurred. The log of this session has been saved as",
              "Please send this file to the " + info.getAppName() + " support.", "the " + info.getAppName() + " support",
              window.getUiHandler());
        }
      }
    });
  }

  /**
   * The Welcome dialog: check out, create a project from a working copy, create a module, or
   * open the chosen known projects, the first in the window and the others in windows of their
   * own. The choice runs the same command as the Project menu.
   */
  private static void welcome(ApplicationContext frame) {
    final LogFilterPanel welcome = new LogFilterPanel();
    if (!DialogUtils.isConfirmed(welcome, frame)) {
      return;
    }
    final ActionEvent3 event = new ActionEvent3(frame);
    final List projects = welcome.getSelectedItems();
    if (welcome.isFirstEnabled()) {
      new ChangeEventHandler(frame.options).perform(event);
    } else if (welcome.isSecondEnabled()) {
      CreateProjectFromWorkingCopy.create(frame).perform(event);
    } else if (projects.isEmpty()) {
      new ActionHandler().perform(event);
    } else {
      for (int i = 0; i < projects.size(); i++) {
        ApplicationContext.open(frame, (WorkingCopySettings) projects.get(i), i > 0);
      }
    }
  }

  /**
   * Drops the known projects whose working copy is gone.
   */
  private static void removeObsoleteProjects() {
    final List obsolete = new ArrayList();
    for (Iterator it = ProjectRegistry.getInstance().getProjects().iterator(); it.hasNext();) {
      final WorkingCopySettings project = (WorkingCopySettings) it.next();
      if (!project.root.isDirectory()) {
        obsolete.add(project);
      }
    }
    if (!obsolete.isEmpty()) {
      ProjectRegistry.getInstance().removeProjects(obsolete);
      ProjectRegistry.save();
    }
  }

  public final Image getIcon() {
    return null;
  }

  public final boolean isWindowFor(final BaseFrame2 frame, final Object ctx) {
    return frame instanceof HostFrame && ((HostFrame) frame).getOptions() == ctx;
  }

  /**
   * Saves the settings and stores, then exits.
   */
  public final void onAllWindowsClosed() {
    ProjectRegistry.getInstance();
    ProjectRegistry.save();
    ProjectDefaults.getInstance();
    ProjectDefaults.save();
    // Writes the repository profiles, then the passwords that they store.
    RepositoryProfiles.save();
    LogCacheManager.saveCache();
    AppSettings.save();
    System.exit(0);
  }

  public final List getCustomizers() {
    return Collections.EMPTY_LIST;
  }
}
