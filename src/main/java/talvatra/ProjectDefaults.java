/*
 * Lazily loaded singleton for project default settings stored as an XML file under TempDirectory.
 * load reads and converts the file, reports a corrupt or missing file, and always leaves an
 * instance; save writes the settings back as UTF-8. createContext applies the settings to a fresh
 * SvnOptionsAdapter to build a ClientFactory.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ProjectDefaults {

    private static final File defaultsFile = TempDirectory.resolve("project-defaults.xml");

    private static ProjectDefaults instance;
    private static final MessageLog log = LogProvider.getLogger("talvatra.project-defaults");

    public static ProjectDefaults getInstance() {
        if (instance == null)
            load();
        return instance;
    }

    // Static ---------------------------------------------------------

    public static void load() {
        try {
            final ValueHolder tj = DocumentIO.readFile(defaultsFile);
            // The instance is set before conversion, so if conversion throws it stays with null
            // settings and getSettings later supplies an empty holder.
            instance = new ProjectDefaults();
            instance.settings = (SettingsHolder2) DocumentIO.convertToObject(tj, SettingsRegistry.INSTANCE, DescriptorLogger.getInstance());
        }
        catch (AppException e) {
            ErrorReporter2.reportCorruptFile(e, defaultsFile, log);
        }
        catch (SourceException e) {
            ErrorReporter2.reportCorruptFile(e, defaultsFile, log);
        }
        catch (final FileNotFoundException e) {
            ErrorReporter2.reportNotFound(e, defaultsFile, log);
        }
        finally {
            // On a reload that fails, an instance from an earlier load is kept.
            if (instance == null)
                instance = new ProjectDefaults();
        }
    }

    public static void save() {
        try {
            // Uses instance directly, so load or getInstance must have run before.
            DocumentIO.writeFile(DocumentIO.parseDocument(instance.getSettings(), "TalvaTra Project Defaults", ModelTypeRegistry.INSTANCE),
                defaultsFile, "UTF-8");
        }
        catch (final IOException | AppException e) {
            Assertions2.logException(e);
        }
    }

    private SettingsHolder2 settings;

    public final SettingsHolder2 getSettings() {
        // Creates an empty holder on first use, e.g. after a missing file.
        if (settings == null)
            settings = new SettingsHolder2();
        return settings;
    }

    public final SettingsHolder2 getSettingsCopy() {
        return (SettingsHolder2) ObjectCloner.cloneGraph(getSettings(), SettingsRegistry.INSTANCE);
    }

    public final ClientFactory createContext(final DebugLogConfig debugLogConfig, final StatusSink errorHandler) {
        final SvnOptionsAdapter conf = SvnOptionsAdapter.create();
        getSettings().applyTo(conf);
        return new ClientFactory(conf, StatusSinkAdapter.wrap(errorHandler), debugLogConfig, RepositoryProfiles.getInstance());
    }

}
