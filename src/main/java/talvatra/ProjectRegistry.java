/*
 * Keeps the list of WorkingCopySettings as a lazily loaded shared instance, stored as projects.xml
 * under TempDirectory. Callers go through getInstance, which loads the file on first use, and call
 * save to write back whatever instance is current. lastUsedProject is cleared to null whenever it
 * is not in the list. setProjects and addProject notify listeners, but removeProjects and readFrom
 * do not.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ProjectRegistry implements Persistable {

    private static final File projectsFile = TempDirectory.resolve("projects.xml");
    private static final MessageLog log = LogProvider.getLogger("talvatra.preferences");
    private static ProjectRegistry instance;

        /**
         * The first call loads the file; later calls return the same instance until load runs
         * again.
         */
        public static ProjectRegistry getInstance() {
            if (instance == null)
                load();
            return instance;
        }

        /**
         * A missing file is only logged; the other read failures are reported as a corrupt file. The finally block guarantees a
         * non-null instance, using an empty registry if nothing was loaded. A failed reload keeps
         * any earlier instance.
         */
        public static void load() {
            try {
                final ValueHolder storeHolder = DocumentIO.readFile(projectsFile);
                instance = (ProjectRegistry) DocumentIO.convertToObject(storeHolder, ModelTypeRegistry.INSTANCE, DescriptorLogger.getInstance());
            } catch (AppException e) {
                ErrorReporter2.reportCorruptFile(e, projectsFile, log);
            } catch (SourceException e) {
                ErrorReporter2.reportCorruptFile(e, projectsFile, log);
            } catch (FileNotFoundException e) {
                ErrorReporter2.reportNotFound(e, projectsFile, log);
            } finally {
                if (instance == null)
                    instance = new ProjectRegistry();
            }
        }

        /**
         * Writes the current instance; IOException and AppException are only logged, so callers
         * cannot tell whether the save worked.
         */
        public static void save() {
            try {
                final ValueHolder writer = DocumentIO.parseDocument(instance, "TalvaTra-Settings", ModelTypeRegistry.INSTANCE);
                DocumentIO.writeFile(writer, projectsFile, "UTF-8");
            } catch (IOException e) {
                Assertions2.logException(e);
            } catch (AppException e) {
                Assertions2.logException(e);
            }
        }

    /**
     * Removes the first equal entry from a copy and hands the copy to setProjects, so listeners
     * are notified and lastUsedProject is checked again.
     */
    public static void removeProject(ProjectRegistry settings, WorkingCopySettings projectProperties) {
        final List list = new ArrayList(settings.getProjects());
        list.remove(projectProperties);
        settings.setProjects(list);
    }


    private final List projects = new ArrayList();
    private final List listeners = new ArrayList();
    /**
     * A public field; assigning it directly skips the membership check done by the setter.
     */
    public WorkingCopySettings lastUsedProject;

    /**
     * A project that is not in the list is stored and then cleared to null at once.
     */
    public final void setLastUsedProject(WorkingCopySettings lastUsedProject) {
        this.lastUsedProject = lastUsedProject;
        validateLastUsed();
    }

    /**
     * The unmodifiable view follows later changes to the list.
     */
    public final List getProjects() {
        return Collections.unmodifiableList(projects);
    }

    public final void setProjects(List value) {
        projects.clear();
        projects.addAll(value);
        // Validation runs before notification, so listeners see a lastUsedProject that is in the
        // list or null.
        validateLastUsed();
        fireChanged();
    }

    /**
     * java.io.File.isDirectory is false for a missing path too, so entries whose root no longer
     * exists are also returned.
     */
    public final Collection getFiles() {
        final Collection result = new ArrayList(projects.size());
        for (Iterator iter = projects.iterator(); iter.hasNext();) {
            final WorkingCopySettings ws = (WorkingCopySettings) iter.next();
            if (!ws.root.isDirectory())    // A simple file was opened
                result.add(ws);
        }
        return result;
    }

    public final void addProject(WorkingCopySettings workingCopy) {
        // There is no duplicate check; the same settings can be added twice.
        projects.add(workingCopy);
        validateLastUsed();
        fireChanged();
    }

    public final void addListener(OpenAction c) {
        // Listeners are not deduplicated, so one added twice is notified twice.
        listeners.add(c);
    }

    public final void removeListener(OpenAction c) {
        listeners.remove(c);
    }

    public final WorkingCopySettings findProject(String absolutePath) {
        // Both sides pass through FileUtil.appendSeparator before the null-safe comparison; the
        // first match is returned, or null when none matches.
        absolutePath = FileUtil.appendSeparator(absolutePath);
        for (Iterator iter = projects.iterator(); iter.hasNext();) {
            WorkingCopySettings ws = (WorkingCopySettings) iter.next();
            if (Comparisons.equalsNullSafe(FileUtil.appendSeparator(ws.root.getAbsolutePath()), absolutePath)) {
                return ws;
            }
        }
        return null;
    }

    /**
     * The parameter shadows the field; this.projects is the registry list. Unlike setProjects,
     * this method does not notify listeners.
     */
    public final void removeProjects(Collection projects) {
        for (Iterator iter = projects.iterator(); iter.hasNext();) {
            WorkingCopySettings project = (WorkingCopySettings) iter.next();
            if (this.projects.remove(project)) {
                log.debug("Removed project '" + project.getName() + " (" + project.root + ").");
            }
        }
        validateLastUsed();
    }

    private void fireChanged() {
        // onChange must not add or remove listeners, because the ArrayList iterator would then
        // throw ConcurrentModificationException.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            final OpenAction c = (OpenAction) iter.next();
            c.onChange();
        }
    }

    private void validateLastUsed() {
        // A null lastUsedProject stays null unless the list itself contains null.
        if (!projects.contains(lastUsedProject))
            lastUsedProject = null;
    }

    public final void writeTo(PropertySetter2 properties) throws AppException {
        properties.setCollection("projects", projects, Keys.PROJECT);
        properties.setObject("lastRecentlyUsedProject", lastUsedProject, Keys.PROJECT_REF);
    }

    public final void readFrom(TypedPropertyStore properties) throws AppException {
        properties.readCollectionInto("projects", projects, Keys.PROJECT);
        // The current lastUsedProject is the default when the key is absent, and validateLastUsed
        // then clears it if the list read does not contain it.
        lastUsedProject = (WorkingCopySettings) properties.readObjectOrDefault("lastRecentlyUsedProject", lastUsedProject, Keys.PROJECT_REF);
        validateLastUsed();
    }
}
