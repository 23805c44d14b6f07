/*
 * Form for choosing two repository locations and revisions to compare, plus two option checkboxes.
 * Each side pairs a profile selector, a path field and a revision picker. setSelection fills both
 * sides from one target, refresh validates everything, buildPanel lays the form out, bindTo
 * registers editors for mnemonics, getRange packs the current values into a DiffRequest, and
 * clearRevisions resets the revisions and checkboxes.
 */
package talvatra;

import java.util.List;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

public final class RevisionRangePanel2 {
    /**
     * Each path field and revision picker takes its side's profile selector, so the selector must
     * exist first. The start selector is created here, and the end selector is created at the top
     * of the constructor.
     */
    private final RepositoryProfileSelector startModel = new RepositoryProfileSelector(PatchLabels.getProfile1Text());
    private final PathField startPanel;
    private final NumericOptionPanel startPicker;
    private final RepositoryProfileSelector endModel;
    private final PathField endPanel;
    private final NumericOptionPanel endPicker;
    private final CheckBoxOption headOnly;
    private final CheckBoxOption ignoreAncestry;
    private ResolvedTarget selection;

    public RevisionRangePanel2(RepositoryHolder holder, CommandContext context, NodeProvider nodeProvider, StatusSink messenger) {
        startPanel = new PathField(PatchLabels.getPath1Text(), context, startModel);
        startPicker = RevisionResolver.createNamed(PatchLabels.getRevision1Text(), startModel, startPanel, holder, nodeProvider, context.mainController, messenger);
        endModel = new RepositoryProfileSelector(PatchLabels.getProfile2Text());
        endPanel = new PathField(PatchLabels.getPath2Text(), context, endModel);
        endPicker = RevisionResolver.createNamed(PatchLabels.getRevision2Text(), endModel, endPanel, holder, nodeProvider, context.mainController, messenger);
        // The headOnly box is labelled with the recurse text.
        headOnly = new CheckBoxOption(PatchLabels.getRecurseText());
        ignoreAncestry = new CheckBoxOption(PatchLabels.getIgnoreAncestryText());
    }

    /**
     * Profile lists are refreshed on every call, even when the target is unchanged. The rest of
     * the method runs only for a different target.
     */
    public final void setSelection(ResolvedTarget selection, boolean working) {
        List profiles = RepositoryProfiles.getInstance().getProfiles();
        startModel.setProfiles(profiles);
        endModel.setProfiles(profiles);
        if (ResolvedTarget.equalTargets(this.selection, selection)) {
            return;
        }

        this.selection = selection;
        RepositoryPath path = selection != null ? selection.target : null;
        startModel.selectProfile(selection != null ? selection.repoInfo : null);
        // When working is false, both kinds of editing are allowed. When working is true, the
        // first flag holds only for a RepoPath and the second only for a NodeLocator; for example,
        // working with a NodeLocator target gives (false, true). A null target while working gives
        // (false, false).
        startPanel.setEditable(!working || path instanceof RepoPath, !working || path instanceof NodeLocator);
        startPanel.setPath(selection != null ? path : null);
        endModel.selectProfile(selection != null ? selection.repoInfo : null);
        endPanel.setEditable(!working || path instanceof RepoPath, !working || path instanceof NodeLocator);
        endPanel.setPath(selection != null ? path : null);
    }

    /**
     * Checks run in order: selectors, then paths, then pickers. The first failure throws
     * OperationException and skips the remaining checks.
     */
    public final void refresh() throws OperationException {
        startModel.validateSelection();
        endModel.validateSelection();
        startPanel.validate();
        endPanel.validate();
        // The values are discarded; these calls serve only as checks.
        startPicker.getLongValue();
        endPicker.getLongValue();
    }

    /**
     * The header and footer groups are attached first, then the columns are declared. The eight
     * components go at even indexes from 0 to 14, with the ignore-ancestry box placed at 12, ahead
     * of the headOnly box at 14.
     */
    public final JComponent buildPanel(ColumnGroup header, ColumnGroup footer) {
        LayoutBuilder builder;
        (builder = new LayoutBuilder()).addColumn(0, header);
        builder.beginLayout();
        builder.addGroupAt(0, footer);
        builder.nextColumn();
        builder.fill();
        builder.nextColumn();
        builder.fill();
        builder.nextColumn();
        builder.gap();
        builder.nextColumn();
        builder.fill();
        builder.nextColumn();
        builder.fill();
        builder.nextColumn();
        builder.gap();
        builder.nextColumn();
        builder.fill();
        builder.nextColumn();
        builder.add(startModel, 0, 0);
        builder.add(startPanel, 2, 0);
        builder.add(startPicker, 4, 0);
        builder.add(endModel, 6, 0);
        builder.add(endPanel, 8, 0);
        builder.add(endPicker, 10, 0);
        builder.add(headOnly, 14, 0);
        builder.add(ignoreAncestry, 12, 0);
        return builder.panel;
    }

    /**
     * Each picker registers its own option components; the other parts are added directly as
     * editors.
     */
    public final void bindTo(MnemonicAssigner assigner) {
        assigner.addEditor(startModel);
        assigner.addEditor(startPanel);
        startPicker.registerOptions(assigner);
        assigner.addEditor(endModel);
        assigner.addEditor(endPanel);
        endPicker.registerOptions(assigner);
        assigner.addEditor(headOnly);
        assigner.addEditor(ignoreAncestry);
    }

    /**
     * Both sides need a selected profile. A revision comes back null when its picker is empty.
     */
    public final DiffRequest getRange() {
        RepositoryLocation2 startLocation;
        RepositoryLocation2 endLocation;
        try {
            startLocation = startModel.getSelectedProfile().getLocation().withPath(startPanel.getPath());
            endLocation = endModel.getSelectedProfile().getLocation().withPath(endPanel.getPath());
        } catch (SVNException e) {
            // An SVNException from building either location is rethrown unchecked.
            throw new AppRuntimeException(e);
        }
        Long startRevision = startPicker.getValueOrNull();
        Long endRevision = endPicker.getValueOrNull();
        boolean headOnlyFlag = headOnly.isChecked();
        boolean ignoreAncestryFlag = ignoreAncestry.isChecked();
        return new DiffRequest(startLocation, startRevision, endLocation, endRevision, headOnlyFlag, ignoreAncestryFlag);
    }

    /**
     * Does nothing when clear is false. Otherwise it empties both revisions and restores the
     * defaults: ignore ancestry off and headOnly on.
     */
    public final void clearRevisions(boolean clear) {
        if (clear) {
            startPicker.setValue((Long) null);
            endPicker.setValue((Long) null);
            ignoreAncestry.setChecked(false);
            headOnly.setChecked(true);
        }
    }
}
