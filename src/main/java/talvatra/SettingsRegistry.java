/*
 * Registers a creator for each settings type under the element name used in the stored XML,
 * together with its class, all inside the private constructor of the single INSTANCE. Each creator
 * returns a fresh, empty object of its type for that name. Because the registrations run while the
 * class initializes, all twelve names are in place before any code can reach INSTANCE.
 */
package talvatra;

/**
 * The types of a project's settings (SettingsHolder2 and the objects it holds), as they are named
 * in projects.xml and project-defaults.xml.
 */
public final class SettingsRegistry extends CreatorRegistry {
  /**
   * The only instance; the constructor is private, so no other registry of these names can be
   * built.
   */
  public static final SettingsRegistry INSTANCE = new SettingsRegistry();

  private SettingsRegistry() {
    // Each creator makes a new object per call, so objects read for different elements or files
    // never share state.
    registerCreatorWithClass("ProjectSettings", SettingsHolder2.class, new PersistableCreator() {
      public Persistable create() {
        return new SettingsHolder2();
      }
    });
    registerCreatorWithClass("RepositoryLayout", RepositoryLayout2.class, new PersistableCreator() {
      public Persistable create() {
        return new RepositoryLayout2();
      }
    });
    // Stored name and class differ here (TextFileSettings for EncodingSetting); renaming the
    // string changes which XML element maps to the class.
    registerCreatorWithClass("TextFileSettings", EncodingSetting.class, new PersistableCreator() {
      public Persistable create() {
        return new EncodingSetting();
      }
    });
    registerCreatorWithClass("HistorySettings", HistorySettings.class, new PersistableCreator() {
      public Persistable create() {
        return new HistorySettings();
      }
    });
    registerCreatorWithClass("ActionSettings", ApplicationSettings2.class, new PersistableCreator() {
      public Persistable create() {
        return new ApplicationSettings2();
      }
    });
    registerCreatorWithClass("CommitSettings", CommitSettings.class, new PersistableCreator() {
      public Persistable create() {
        return new CommitSettings();
      }
    });
    registerCreatorWithClass("LogSettings", LogViewSettings.class, new PersistableCreator() {
      public Persistable create() {
        return new LogViewSettings();
      }
    });
    // Another name that differs from its class: RefreshSettings elements are read as ScanOptions.
    registerCreatorWithClass("RefreshSettings", ScanOptions.class, new PersistableCreator() {
      public Persistable create() {
        return new ScanOptions();
      }
    });
    registerCreatorWithClass("WorkingCopySettings", ClientConfig.class, new PersistableCreator() {
      public Persistable create() {
        return new ClientConfig();
      }
    });
    // UiSettings elements are read as WindowLayoutState objects.
    registerCreatorWithClass("UiSettings", WindowLayoutState.class, new PersistableCreator() {
      public Persistable create() {
        return new WindowLayoutState();
      }
    });
    // FileTable and Column are registered as well, so elements with these names are read back as
    // FileTable and ColumnState objects.
    registerCreatorWithClass("FileTable", FileTable.class, new PersistableCreator() {
      public Persistable create() {
        return new FileTable();
      }
    });
    registerCreatorWithClass("Column", ColumnState.class, new PersistableCreator() {
      public Persistable create() {
        return new ColumnState();
      }
    });
  }
}
