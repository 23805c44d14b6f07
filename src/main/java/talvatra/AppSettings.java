/*
 * Keeps the program-wide settings as one shared object whose groups are nested Persistable
 * classes, stored through DocumentIO with REGISTRY mapping stored type names to the classes to
 * create. Each class pairs writeTo and readFrom by the same string keys, so a key renamed on one
 * side loses the saved value. Group fields start null and are filled by readFrom or by their
 * getter on first use; writeTo passes them on as they are. Reading an absent plain value keeps the
 * field's current default, so files that lack newer keys still load.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The application-wide settings, persisted to settings.xml in the temp directory. The launcher
 * loads them at start and saves them at exit; getInstance loads them on first access otherwise.
 * Getters create missing groups with their defaults, so they never return null.
 */
public final class AppSettings implements Persistable {
  /**
   * Both statics are set when the class loads, before REGISTRY, which is declared after instance
   * and built by createRegistry.
   */
  private static final File settingsFile = TempDirectory.resolve("settings.xml");
  private static final MessageLog log = LogProvider.getLogger("talvatra.settings");
  /**
   * Null until the first load; being private, it is read and set only by getInstance and load.
   */
  private static AppSettings instance;

  /**
   * The types of settings.xml: the groups below and the registries of the settings they hold.
   */
  public static final CreatorRegistry REGISTRY = createRegistry();

  /**
   * load always leaves instance non-null through its finally block, so this path reads the file at
   * most once.
   */
  public static AppSettings getInstance() {
    if (instance == null) {
      load();
    }
    return instance;
  }

  /**
   * A missing file is only logged; an unreadable one is reported as corrupt. Either way the
   * defaults are used.
   */
  public static void load() {
    try {
      final ValueHolder document = DocumentIO.readFile(settingsFile);
      // The cast holds only if the root element is one that REGISTRY maps to AppSettings, as its
      // ApplicationSettings entry does.
      instance = (AppSettings) DocumentIO.convertToObject(document, REGISTRY, DescriptorLogger.getInstance());
    } catch (AppException e) {
      ErrorReporter2.reportCorruptFile(e, settingsFile, log);
    } catch (SourceException e) {
      ErrorReporter2.reportCorruptFile(e, settingsFile, log);
    } catch (FileNotFoundException e) {
      ErrorReporter2.reportNotFound(e, settingsFile, log);
    } finally {
      // The finally block also runs when an unchecked error escapes, so even a failed first load
      // leaves fresh defaults; on a reload that fails, the earlier object is kept because instance
      // is no longer null.
      if (instance == null) {
        instance = new AppSettings();
      }
    }
  }

  /**
   * Write failures are logged, not thrown.
   */
  public static void save() {
    try {
      // Goes through getInstance, so saving before any load first loads settings.xml and then
      // writes it back, from its own content or from defaults.
      DocumentIO.writeFile(DocumentIO.parseDocument(getInstance(), "TalvaTra-Application Settings", REGISTRY),
          settingsFile, "UTF-8");
    } catch (IOException e) {
      Assertions2.logException(e);
    } catch (AppException e) {
      Assertions2.logException(e);
    }
  }

  /**
   * Groups stay null until read from the file or requested through their getter; writeTo hands
   * them to setObject even when null.
   */
  private ActionSettings action;
  private WindowBounds windowBounds;
  private ProjectOptions project;
  private DatePatternSettings dateFormat;
  private LayoutState helpConfiguration;
  private UpdateCheckSettings updateCheck;
  /**
   * Only reached through getStartup, including from writeTo and readFrom, so it is created there
   * when absent.
   */
  private StartupSettings startup;
  /**
   * The names of the files that are added as binary files, so they get no end-of-line style.
   */
  private PatternList2 binaryExtensions = new PatternList2(
      "*.bmp,*.class,*.dll,*.doc,*.exe,*.gif,*.gz,*.ico,*.jar,*.jpeg,*.jpg,*.pdf,*.png,*.so,*.tif,*.tiff,*.xls,*.zip", ',');

  /**
   * Each getter below creates its group with defaults on its first call and returns that same
   * object afterwards, so changes made through it are what writeTo saves.
   */
  public final ActionSettings getAction() {
    if (action == null) {
      action = new ActionSettings();
    }
    return action;
  }

  public final WindowBounds getWindowBounds() {
    if (windowBounds == null) {
      windowBounds = new WindowBounds();
    }
    return windowBounds;
  }

  public final ProjectOptions getProject() {
    if (project == null) {
      project = new ProjectOptions();
    }
    return project;
  }

  public final DatePatternSettings getDateFormat() {
    if (dateFormat == null) {
      dateFormat = new DatePatternSettings();
    }
    return dateFormat;
  }

  public final LayoutState getHelpConfiguration() {
    if (helpConfiguration == null) {
      helpConfiguration = new LayoutState();
    }
    return helpConfiguration;
  }

  public final UpdateCheckSettings getUpdateCheck() {
    if (updateCheck == null) {
      updateCheck = new UpdateCheckSettings();
    }
    return updateCheck;
  }

  /**
   * Unlike the other groups, startup is also filled during readFrom through this getter, so it is
   * non-null after any load.
   */
  public final StartupSettings getStartup() {
    if (startup == null) {
      startup = new StartupSettings();
    }
    return startup;
  }

  public final PatternList2 getBinaryExtensions() {
    return binaryExtensions;
  }

  /**
   * The start-up settings are stored as their two values.
   */
  public final void writeTo(PropertySetter2 writer) throws AppException {
    // Each group is saved under a fixed key that readFrom reads back with the same key; the key,
    // not the field name, is what the file holds.
    writer.setObject("actionSettings", action, Keys.DEFAULT);
    writer.setObject("windowBounds", windowBounds, Keys.DEFAULT);
    writer.setObject("projectOptions", project, Keys.DEFAULT);
    writer.setObject("dateFormat", dateFormat, Keys.DEFAULT);
    writer.setObject("helpConfiguration", helpConfiguration, Keys.DEFAULT);
    writer.setObject("updateCheck", updateCheck, Keys.DEFAULT);
    // getStartup creates the group with defaults when it is missing, so these two values are
    // always written.
    PropertyAccess.setMode(writer, "startupMode", getStartup().getStartupMode());
    writer.setBooleanValue("removeObsoleteProjects", getStartup().removeObsoleteProjects);
    // Joined with ',' to match the separator given to PatternList2 on the field and in readFrom.
    writer.setStringValue("binaryExtensions", binaryExtensions.join(','));
  }

  public final void readFrom(TypedPropertyStore reader) throws AppException {
    // The default is null, so a missing key leaves the group null until its getter creates the
    // defaults.
    action = (ActionSettings) reader.readObjectOrDefault("actionSettings", null, Keys.DEFAULT);
    windowBounds = (WindowBounds) reader.readObjectOrDefault("windowBounds", null, Keys.DEFAULT);
    project = (ProjectOptions) reader.readObjectOrDefault("projectOptions", null, Keys.DEFAULT);
    dateFormat = (DatePatternSettings) reader.readObjectOrDefault("dateFormat", null, Keys.DEFAULT);
    helpConfiguration = (LayoutState) reader.readObjectOrDefault("helpConfiguration", null, Keys.DEFAULT);
    updateCheck = (UpdateCheckSettings) reader.readObjectOrDefault("updateCheck", null, Keys.DEFAULT);
    // The current mode is the fallback; when the key is absent the group's own default stays.
    getStartup().setStartupMode((StartupAction) PropertyAccess.getMode(reader, "startupMode",
        getStartup().getStartupMode(), StartupAction.all));
    // Reads the flag straight into the group's public field, falling back to the value it already
    // holds.
    getStartup().removeObsoleteProjects = reader.readBooleanOrDefault("removeObsoleteProjects",
        getStartup().removeObsoleteProjects);
    // Falls back to the current list joined, so a file without this key keeps the patterns
    // declared on the field; a fresh object keeps *.bmp through *.zip.
    binaryExtensions = new PatternList2(reader.readStringOrDefault("binaryExtensions", binaryExtensions.join(',')), ',');
  }

  /**
   * The settings of the commands and windows, shared by all projects.
   */
  public static final class ActionSettings implements Persistable {
    private CompareSettings compareSettings;
    private ConflictMergeSettings conflictMergeSettings;
    private EditorConfig editorConfig;
    private ZipExportSettings exportSettings;
    private FileCompareSettings fileCompareSettings;
    private OptionsSettings optionsSettings;
    private CommitDefaults updateCheck;
    private ViewSettings2 viewSettings;
    /**
     * Created with the object and left out of writeTo and readFrom, so its content lives only as
     * long as this object.
     */
    private final CopyMoveHistory copyMoveHistory = new CopyMoveHistory();

    public final CompareSettings getCompareSettings() {
      if (compareSettings == null) {
        compareSettings = new CompareSettings();
      }
      return compareSettings;
    }

    public final ConflictMergeSettings getConflictMergeSettings() {
      if (conflictMergeSettings == null) {
        conflictMergeSettings = new ConflictMergeSettings();
      }
      return conflictMergeSettings;
    }

    /**
     * The getter builds defaults with createNew, while the registry creator used when loading
     * calls EditorConfig.create.
     */
    public final EditorConfig getEditorConfig() {
      if (editorConfig == null) {
        editorConfig = EditorConfig.createNew();
      }
      return editorConfig;
    }

    public final ZipExportSettings getExportSettings() {
      if (exportSettings == null) {
        exportSettings = new ZipExportSettings();
      }
      return exportSettings;
    }

    public final FileCompareSettings getFileCompareSettings() {
      if (fileCompareSettings == null) {
        fileCompareSettings = new FileCompareSettings();
      }
      return fileCompareSettings;
    }

    public final OptionsSettings getOptionsSettings() {
      if (optionsSettings == null) {
        optionsSettings = new OptionsSettings();
      }
      return optionsSettings;
    }

    /**
     * Holds the CommitDefaults group, stored under the key commitDefaults.
     */
    public final CommitDefaults getUpdateCheck() {
      if (updateCheck == null) {
        updateCheck = new CommitDefaults();
      }
      return updateCheck;
    }

    public final ViewSettings2 getViewSettings() {
      if (viewSettings == null) {
        viewSettings = new ViewSettings2();
      }
      return viewSettings;
    }

    public final CopyMoveHistory getCopyMoveHistory() {
      return copyMoveHistory;
    }

    public final void writeTo(PropertySetter2 writer) throws AppException {
      writer.setObject("compareSettings", compareSettings, Keys.DEFAULT);
      writer.setObject("conflictMergeSettings", conflictMergeSettings, Keys.DEFAULT);
      writer.setObject("editorConfig", editorConfig, Keys.DEFAULT);
      writer.setObject("exportSettings", exportSettings, Keys.DEFAULT);
      writer.setObject("fileCompareSettings", fileCompareSettings, Keys.DEFAULT);
      // Saved under checkoutSettings, the key readFrom also uses; changing either side alone drops
      // the saved values on the next load.
      writer.setObject("checkoutSettings", optionsSettings, Keys.DEFAULT);
      writer.setObject("commitDefaults", updateCheck, Keys.DEFAULT);
      writer.setObject("viewSettings", viewSettings, Keys.DEFAULT);
    }

    /**
     * Nulls read here do no harm because each getter rebuilds its group with defaults.
     */
    public final void readFrom(TypedPropertyStore reader) throws AppException {
      compareSettings = (CompareSettings) reader.readObjectOrDefault("compareSettings", null, Keys.DEFAULT);
      conflictMergeSettings = (ConflictMergeSettings) reader.readObjectOrDefault("conflictMergeSettings", null, Keys.DEFAULT);
      editorConfig = (EditorConfig) reader.readObjectOrDefault("editorConfig", null, Keys.DEFAULT);
      exportSettings = (ZipExportSettings) reader.readObjectOrDefault("exportSettings", null, Keys.DEFAULT);
      fileCompareSettings = (FileCompareSettings) reader.readObjectOrDefault("fileCompareSettings", null, Keys.DEFAULT);
      optionsSettings = (OptionsSettings) reader.readObjectOrDefault("checkoutSettings", null, Keys.DEFAULT);
      updateCheck = (CommitDefaults) reader.readObjectOrDefault("commitDefaults", null, Keys.DEFAULT);
      viewSettings = (ViewSettings2) reader.readObjectOrDefault("viewSettings", null, Keys.DEFAULT);
    }
  }

  /**
   * The defaults that the commit settings of the projects take from the application.
   */
  public static final class CommitDefaults implements Persistable {
    public boolean removeRemovedParentDirectories;
    public boolean removeEmptyParentDirectories;
    /**
     * These defaults hold for a fresh object and for a file that lacks the key, because readFrom
     * falls back to the current value; a missing maxLogMessageCount keeps 10.
     */
    public int maxLogMessageCount = 10;

    public final void writeTo(PropertySetter2 writer) throws AppException {
      writer.setBooleanValue("removeRemovedParentDirectories", removeRemovedParentDirectories);
      writer.setBooleanValue("removeEmptyParentDirectories", removeEmptyParentDirectories);
      writer.setIntegerValue("maxLogMessageCount", maxLogMessageCount);
    }

    public final void readFrom(TypedPropertyStore reader) throws AppException {
      removeRemovedParentDirectories = reader.readBooleanOrDefault("removeRemovedParentDirectories", removeRemovedParentDirectories);
      removeEmptyParentDirectories = reader.readBooleanOrDefault("removeEmptyParentDirectories", removeEmptyParentDirectories);
      maxLogMessageCount = reader.readIntOrDefault("maxLogMessageCount", maxLogMessageCount);
    }
  }

  /**
   * The places and states of the windows. The window states are handed to the windows as layout
   * hints, which keep them up to date.
   */
  public static final class WindowBounds implements Persistable {
    private WindowState windowState;
    private WindowState annotateWindowBounds;
    private WindowState fileCompareBounds;
    private WindowState logWindowState;
    /**
     * Returned by getLastRepository but neither written nor read here, so after a load it is null.
     */
    private Editable2 lastRepository;
    /**
     * Both start true and readFrom keeps them true when the file lacks their keys.
     */
    public boolean expanded = true;
    public boolean detailsVisible = true;

    /**
     * Each getter below creates an empty WindowState on first use, so callers always get a
     * non-null state to hand to a window.
     */
    public final WindowState getWindowState() {
      if (windowState == null) {
        windowState = new WindowState();
      }
      return windowState;
    }

    public final WindowState getAnnotateWindowBounds() {
      if (annotateWindowBounds == null) {
        annotateWindowBounds = new WindowState();
      }
      return annotateWindowBounds;
    }

    public final WindowState getFileCompareBounds() {
      if (fileCompareBounds == null) {
        fileCompareBounds = new WindowState();
      }
      return fileCompareBounds;
    }

    public final WindowState getLogWindowState() {
      if (logWindowState == null) {
        logWindowState = new WindowState();
      }
      return logWindowState;
    }

    /**
     * The repository profile last shown in the repository browser, or null.
     */
    public final Editable2 getLastRepository() {
      return lastRepository;
    }

    public final boolean isExpanded() {
      return expanded;
    }

    public final boolean isDetailsVisible() {
      return detailsVisible;
    }

    public final void writeTo(PropertySetter2 writer) throws AppException {
      writer.setObject("windowState", windowState, Keys.DEFAULT);
      writer.setObject("annotateWindowBounds", annotateWindowBounds, Keys.DEFAULT);
      writer.setObject("fileCompareBounds", fileCompareBounds, Keys.DEFAULT);
      writer.setObject("logWindowState", logWindowState, Keys.DEFAULT);
      writer.setBooleanValue("expanded", expanded);
      writer.setBooleanValue("detailsVisible", detailsVisible);
    }

    /**
     * Window states read as null are recreated empty by their getters.
     */
    public final void readFrom(TypedPropertyStore reader) throws AppException {
      windowState = (WindowState) reader.readObjectOrDefault("windowState", null, Keys.DEFAULT);
      annotateWindowBounds = (WindowState) reader.readObjectOrDefault("annotateWindowBounds", null, Keys.DEFAULT);
      fileCompareBounds = (WindowState) reader.readObjectOrDefault("fileCompareBounds", null, Keys.DEFAULT);
      logWindowState = (WindowState) reader.readObjectOrDefault("logWindowState", null, Keys.DEFAULT);
      expanded = reader.readBooleanOrDefault("expanded", expanded);
      detailsVisible = reader.readBooleanOrDefault("detailsVisible", detailsVisible);
    }
  }

  /**
   * How projects are opened.
   */
  public static final class ProjectOptions implements Persistable {
    /**
     * False unless the file holds true under openInNewWindow.
     */
    public boolean openInNewWindow;

    public final void writeTo(PropertySetter2 writer) throws AppException {
      writer.setBooleanValue("openInNewWindow", openInNewWindow);
    }

    public final void readFrom(TypedPropertyStore reader) throws AppException {
      openInNewWindow = reader.readBooleanOrDefault("openInNewWindow", openInNewWindow);
    }
  }

  /**
   * Called once while the class initialises REGISTRY. Each entry links a stored type name to a
   * class and to a creator of a fresh object; the names are what settings.xml refers to, so they
   * must stay as they are even where they differ from the class, such as DiffSettings for
   * CompareSettings and CheckoutSettings for OptionsSettings.
   */
  private static CreatorRegistry createRegistry() {
    CreatorRegistry registry = new CreatorRegistry();
    // The registries of the settings held by the groups are merged in first, then this class and
    // its nested groups are added.
    registry.registerAll(new ComparatorTypeRegistry());
    registry.registerAll(new ConflictSolverSettingsRegistry());
    registry.registerAll(new DirectoryCommandRegistrar());
    registry.registerAll(new ExportBackupSettings());
    registry.registerAll(new FileEditorRegistry());
    registry.registerAll(new HelpRegistration());
    registry.registerAll(new UpdateAutoCheckSettingsFactory());
    registry.registerCreatorWithClass("ApplicationSettings", AppSettings.class, new PersistableCreator() {
      public Persistable create() {
        return new AppSettings();
      }
    });
    registry.registerCreatorWithClass("ActionSettings", ActionSettings.class, new PersistableCreator() {
      public Persistable create() {
        return new ActionSettings();
      }
    });
    registry.registerCreatorWithClass("CommitDefaults", CommitDefaults.class, new PersistableCreator() {
      public Persistable create() {
        return new CommitDefaults();
      }
    });
    registry.registerCreatorWithClass("WindowBounds", WindowBounds.class, new PersistableCreator() {
      public Persistable create() {
        return new WindowBounds();
      }
    });
    registry.registerCreatorWithClass("ProjectOptions", ProjectOptions.class, new PersistableCreator() {
      public Persistable create() {
        return new ProjectOptions();
      }
    });
    registry.registerCreatorWithClass("WindowState", WindowState.class, new PersistableCreator() {
      public Persistable create() {
        return new WindowState();
      }
    });
    registry.registerCreatorWithClass("DateFormat", DatePatternSettings.class, new PersistableCreator() {
      public Persistable create() {
        return new DatePatternSettings();
      }
    });
    registry.registerCreatorWithClass("EditorConfig", EditorConfig.class, new PersistableCreator() {
      public Persistable create() {
        return EditorConfig.create();
      }
    });
    registry.registerCreatorWithClass("DiffSettings", CompareSettings.class, new PersistableCreator() {
      public Persistable create() {
        return new CompareSettings();
      }
    });
    registry.registerCreatorWithClass("ViewSettings", ViewSettings2.class, new PersistableCreator() {
      public Persistable create() {
        return new ViewSettings2();
      }
    });
    registry.registerCreatorWithClass("CheckoutSettings", OptionsSettings.class, new PersistableCreator() {
      public Persistable create() {
        return new OptionsSettings();
      }
    });
    return registry;
  }
}
