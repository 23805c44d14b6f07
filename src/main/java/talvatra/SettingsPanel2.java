/*
 * A dialog panel for switching to a repository URL. It holds a repository profile selector, a path
 * field tied to it, a revision option built by RevisionResolver and a recurse checkbox. execute
 * validates profile, path and revision in that order. The getters read the chosen location,
 * revision and recursion, and setTarget resets every field when a different target is given.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

public final class SettingsPanel2 extends ErrorHandlingTask {
    
    private final RepositoryProfileSelector profileSelector;
    private final PathField pathField;
    private final NumericOptionPanel numericOption;
    private final CheckBoxOption checkBoxOption;
    private ResolvedTarget target;
    
    public SettingsPanel2(final RepositoryHolder r, final NodeProvider n, final CommandContext c) {
        super(ErrorReporter.getInstance());
        this.profileSelector = new RepositoryProfileSelector(SwitchLabels.getRepositoryProfileText());
        // The path field takes the profile selector, so it must be built after it.
        this.pathField = new PathField(SwitchLabels.getRepositoryPathText(), c, this.profileSelector);
        this.checkBoxOption = new CheckBoxOption(SwitchLabels.getRecurseText());
        // The revision option depends on both the profile selector and the path field, so it is
        // built after them; its dialogs use this panel.
        this.numericOption = RevisionResolver.createNamed(CheckoutStrings.getRevisionLabel(), this.profileSelector, this.pathField, r, n, c.mainController, new MessageDialogs(this));
        this.title = SwitchLabels.getSwitchToUrlText();
        // build is called only after all four editors and the title are assigned.
        this.build();
    }
    
    public final void execute() throws ValidationException {
        // The first failing editor throws ValidationException, so later editors are not checked.
        this.profileSelector.validateSelection();
        this.pathField.validate();
        this.numericOption.validate();
    }
    
    public final JComponent buildContent() {
        final MnemonicAssigner a;
        (a = MnemonicAssigner.create()).addEditor(this.profileSelector);
        a.addEditor(this.pathField);
        this.numericOption.addItem(a);
        a.addEditor(this.checkBoxOption);
        a.assignAll();
        final LayoutBuilder l;
        // Label, gap and field columns; the fields in rows 0, 2, 4 and 6.
        (l = new LayoutBuilder()).addColumnStart();
        l.addColumnSpacing();
        l.addColumn();
        l.addRow();
        l.addRowSpacing();
        l.addRow();
        l.addRowSpacing();
        l.addRow();
        l.addRowSpacing();
        l.addRow();
        l.place(this.profileSelector, 0, 0);
        l.place(this.pathField, 2, 0);
        l.place(this.numericOption, 4, 0);
        l.place(this.checkBoxOption, 6, 0);
        return l.panel;
    }
    
    public final boolean isRecursive() {
        return this.checkBoxOption.isChecked();
    }
    
    public final Long getSelectedId() {
        // Null when no revision is set.
        return this.numericOption.getValueOrNull();
    }
    
    public final RepositoryLocation2 getRepositoryLocation() throws SVNException {
        // The selected profile's root location with the path field's path applied; this may throw
        // SVNException.
        return this.profileSelector.getSelectedProfile().getRootLocation().withPath(this.pathField.getPath());
    }
    
    public final void setTarget(final ResolvedTarget t) {
        // A target equal to the current one leaves the fields, including user edits, as they are.
        if (ResolvedTarget.equalTargets(this.target, t)) {
            return;
        }
        this.target = t;
        // A new target clears the revision and turns recursion on.
        this.numericOption.setValue((Long)null);
        this.checkBoxOption.setChecked(true);
        // The recent profile is selected before the target's repository; a null target passes null.
        this.profileSelector.selectProfile(RepositoryProfiles.getInstance().getRecentProfile());
        this.profileSelector.selectProfile((t != null) ? t.repoInfo : null);
        this.pathField.setPath((t != null) ? t.target : null);
    }
    
}
