/*
 * Action that compares exactly two selected files whose status kinds allow comparing. It looks up
 * the comparator configured for each file name and stops with a message unless both names resolve
 * to the same one. An external comparator is launched on the working-copy files. Otherwise the
 * built-in compare frame opens, with each side backed by a ContentSaver that can write edits back.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;
import java.util.Set;

public final class CompareFilesAction extends SelectionHandler {
    /**
     * Comparable kinds are the ordinary states plus INCOMPLETE and UNVERSIONED, so unversioned
     * files can be compared as well.
     */
    private static final Set comparableKinds = StatusKind.union(StatusKind.ordinaryStates,
                                                                new StatusKind[] {StatusKind.INCOMPLETE, StatusKind.UNVERSIONED});
    private final HostFrame dialogService;
    private final SettingsOptions environment;

    public CompareFilesAction(final HostFrame dialogService, final SettingsOptions environment) {
        Assertions2.isTrue(License.getCurrent().hasLicenseDates());
        Assertions2.notNull(dialogService);
        Assertions2.notNull(environment);
        this.dialogService = dialogService;
        this.environment = environment;
        setName(CompareStrings.compareTwoFilesTitle());
        setDescription(CompareStrings.compareTwoFilesDescription());
        // The shortcut is M with the platform accelerator modifier plus Shift.
        setKeyStrokeCodes(KeyEvent.VK_M,
               Accelerators.acceleratorModifier | KeyEvent.SHIFT_MASK);
    }

    /**
     * Enables the action only for a selection of exactly two items whose kinds all fall in
     * comparableKinds.
     */
    public boolean matchItem(final SelectionState2 selection, final SelectionState state) {
        return selection.size() == 2 && selection.isSubsetOf(comparableKinds);
    }

    public void dispatchValue(final ActionContext context, final SelectionState state) {}

    public void dispatchItem(final ActionContext context, final SelectionState2 selection2) {
        final List selection = selection2.items;
        // Relies on matchItem having admitted only two-item selections, so indexes 0 and 1 exist
        // below.
        Assertions2.isTrue(selection.size() == 2);
        final ChangeEntry2 file1 = (ChangeEntry2)selection.get(0);
        final ChangeEntry2 file2 = (ChangeEntry2)selection.get(1);

        final FileCompareSettings compareSettings = environment.getFileCompareSettings();
        final ExternalCompareSettings comparator = compareSettings.findComparator(file1.getName());
        // Comparators are compared by reference, so both names must resolve to the same settings
        // object; otherwise the user gets a message and nothing opens.
        if (comparator != compareSettings.findComparator(file2.getName())) {
            dialogService.getUiHandler().reportMessage("Please assign the same file comparator for both file names.",
                                               "Compare Two Files");
            return;
        }
        final ProjectContext project = context.target;
        final WorkingCopyRoot root = project.getContext().getRoot();
        final RepositoryPath path1 = file1.path;
        final RepositoryPath path2 = file2.path;
        // Repository paths are resolved against the project's working-copy root to real files
        // before either compare route runs.
        final File ioFile1 = root.toFile(path1);
        final File ioFile2 = root.toFile(path2);

        if (comparator.useExternal) {
            ExternalCompareSettings.runExternalCompare(comparator, ioFile1, ioFile2, dialogService.getUiHandler());
            return;
        }
        final StreamSource source1 = new FileStreamSource(ioFile1);
        final StreamSource source2 = new FileStreamSource(ioFile2);
        // Each side gets its own codec, and the same codec is passed to that side's ContentSaver
        // so reading and saving use one filter.
        final BomAwareCodec codec1 = environment.getOptions().createFilter();
        final BomAwareCodec codec2 = environment.getOptions().createFilter();
        // Both sides are titled with their path strings, and the built-in comparator from the
        // compare settings drives the frame.
        FileCompareFrame.show(new RepositoryLocation(PathUtils.toPathString(path1), source1, codec1,
                                                             new ContentSaver(file1, project, codec1, null)),
                                   new RepositoryLocation(PathUtils.toPathString(path2), source2, codec2,
                                                              new ContentSaver(file2, project, codec2, null)),
                                   compareSettings.getBuiltInComparator(),
                                   dialogService);
    }
}
