/*
 * Merge panel. It holds a copy source, a radio choice between a revision range (start and end
 * fields) and a single revision number, and three checkboxes. buildOperation turns these into a
 * MergeOperation: flagA swaps the ends, flagB sets recursion and flagC sets ignore-ancestry.
 * execute validates the fields, and the radio listeners keep only the chosen mode's fields
 * enabled. The panel is also the RepositoryContext given to its own revision resolver. It supplies
 * the copy source as the primary root and the working copy root URL as the secondary root.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

public final class RevisionRangePanel extends SelectedFileHandler implements RepositoryContext, Configurable {

    private final CopySourcePanel copySource;

    private final LabelField headerModel;

    private final RadioButtonField modeToggle;
    private final RadioButtonField secondToggle;

    private final NumberInputField startField;
    private final NumericOptionPanel endField;
    private final NumberInputField countField;

    private final CheckBoxOption flagA;
    private final CheckBoxOption flagB;
    private final CheckBoxOption flagC;

    public RevisionRangePanel(HostFrame host) {
        super(host.getDocument());

        copySource = new CopySourcePanel(MergeMessages.getMergeFromLabel(), host);
        headerModel = copySource.createRevisionLabel(MergeMessages.getLocationLabel());

        // The panel itself is passed as the resolver's repository context.
        RevisionResolver resolver = RevisionResolver.create(
            this,
            host.getDocument(),
            host.getDocument().getLogContext(),
            new MessageDialogs(this)
        );

        ButtonGroup group = new ButtonGroup();
        modeToggle = new RadioButtonField(MergeMessages
                .getRevisionRangeLabel(), group);
        secondToggle = new RadioButtonField(MergeMessages.getSingleRevisionLabel(), group);

        startField = NumberInputField.create(MergeMessages.getFromLabel(), resolver);
        endField = NumericOptionPanel.create(MergeMessages.getToLabel(), resolver);
        countField = NumberInputField.create(MergeMessages.getNumberLabel(), resolver);

        flagA = new CheckBoxOption(MergeMessages.getReverseMergeLabel());
        flagB = new CheckBoxOption(MergeMessages.getRecurseLabel());
        flagC = new CheckBoxOption(MergeMessages.getIgnoreAncestryLabel());
        title = MergeMessages.getMergeLabel();

        // The default is selected before the listeners are attached, so the initial enabled state
        // comes from the explicit updateEnabled call below.
        modeToggle.select();

        // Either radio changing triggers onChange, which refreshes which fields are enabled.
        modeToggle.addListener(this);
        secondToggle.addListener(this);

        updateEnabled();
    }

    public void execute() throws OperationException {
        // The copy source is resolved first, so an unresolvable location fails before any revision
        // check.
        copySource.resolveRevision();

        if (modeToggle.isSelected2()) {
            long from = startField.getValue();
            Long to = endField.getLongValue();

            // Equal ends, such as 5 to 5, are rejected against the end field.
            if (Comparisons.equalsNullSafe(new Long(from), to)) {
                throw new ValidationException(endField, MergeMessages.getSameRevisionWarning());
            }

            // An empty end passes; a start above the end, such as 9 to 5, is rejected.
            if (to != null && from > to.longValue()) {
                throw new ValidationException(endField, MergeMessages.getRangeError());
            }
        } else {
            // Single mode only reads the number, so a bad entry raises its own exception.
            countField.getValue();
        }
    }

    public JComponent buildContent() {
        ButtonGroupLayout layout = ButtonGroupLayout.createCompact();
        copySource.assignMnemonics(layout);
        layout.addEditor(modeToggle);
        layout.addEditor(secondToggle);
        layout.addEditor(startField);
        endField.registerOptions(layout);
        // Checkboxes are registered in the order of their first coordinate in the grid below:
        // flagA (13), flagC (15), flagB (17).
        layout.addEditor(flagA);
        layout.addEditor(flagC);
        layout.addEditor(flagB);
        layout.assignAll();

        // panel1 holds the range fields and builder holds the single-revision field. Both are
        // nested into the main grid at 7 and 11, after their radio buttons at 5 and 9.
        LayoutBuilder panel1 = new LayoutBuilder();
        panel1.setSpacing(20);
        {
            panel1.startGrid();
            {
                panel1.startRow();
                panel1.addGap();
                panel1.endRow();

                panel1.nextColumn();
                panel1.endRow();

                panel1.add(startField, 0, 1);
                panel1.add(endField, 2, 1);
            }
        }

        LayoutBuilder builder = new LayoutBuilder();
        builder.setSpacing(20);
        {
            builder.startGrid();
            {
                builder.startRow();
                builder.addGap();
                builder.endRow();

                builder.add(countField, 0, 1);
            }
        }

        ColumnGroup group = new ColumnGroup();

        LayoutBuilder panel = new LayoutBuilder();
        {
            panel.startGrid();
            {
                panel.startRow();
                {
                    panel.addGap();
                    panel.addGroup(0, group);
                    panel.endSpan();
                    panel.nextColumn();

                    panel.addGroup(0, group);
                    panel.startSpan();
                    panel.endRow();
                    panel.nextColumn();
                    panel.endRow();
                    panel.nextColumn();
                    panel.addGroup(0, group);

                    panel.nextColumn();
                    panel.endRow();
                    panel.startSpan();
                    panel.addGroup(0, group);

                    panel.nextColumn();
                    panel.addGroup(0, group);

                    panel.nextColumn();
                    panel.addGroup(0, group);
                    {
                        panel.add(copySource, 0, 0, 2, 1);
                        panel.add(headerModel, 3, 0);

                        panel.add(modeToggle, 5, 0);
                        panel.add(panel1.panel, 7, 0, 1, 3);

                        panel.add(secondToggle, 9, 0);
                        panel.add(builder.panel, 11, 0, 1, 3);
                    }

                    panel.add(flagC, 15, 0);
                    panel.add(flagB, 17, 0);

                    panel.add(flagA, 13, 0);
                }
            }
        }

        return panel.panel;
    }

    public RepositoryLocation2 getPrimaryRoot() {
        // Returns null instead of the OperationException that execute would raise when the copy
        // source cannot be resolved.
        try {
            return copySource.resolveRevision();
        } catch (OperationException e) {
            return null;
        }
    }

    public RepositoryLocation2 getSecondaryRoot() {
        try {
            // The working copy root URL; an SVNException gives null.
            return super.context.getWorkingCopy().getUrl(RepoPath.ROOT);
        } catch (SVNException e) {
            return null;
        }
    }

    public UrlFormatter getRevisionFormatter() {
        return new ResolverUrlFormatter(super.context);
    }

    public RepositoryLayout findHandler(RepositoryLocation2 location) {
        RepositoryLayout2 layout = super.context.lookupLayout(location);
        // Wraps the layout the context finds for the location; there is no result when none is
        // found.
        return layout != null ? RepositoryLayout.create(layout) : null;
    }

    public void onChange(FormField form) {
        updateEnabled();
    }

    public void onSelectionChanged(boolean selected) {
        // Selecting clears reverse and ignore-ancestry. Recurse ends up checked whether or not the
        // panel is selected.
        if (selected) {
            flagA.setChecked(false);
            flagC.setChecked(false);
        }

        flagB.setChecked(true);
    }

    public void storeRevision(RepositoryLocation2 rootOrTrunk, WorkingCopySettings host) {
        copySource.setLocation(rootOrTrunk, host.settings.getLayout());
    }

    public BackgroundTask buildOperation(CommandTarget buddy) throws OperationException {
        RepositoryLocation2 revision = copySource.resolveRevision();

        Long revisionFrom;
        Long revisionTo;

        if (modeToggle.isSelected2()) {
            // In range mode the end stays null when the field holds no value.
            revisionFrom = new Long(startField.getValueOrNegative());
            revisionTo = endField.getValueOrNull();
        } else {
            // A single revision N becomes the range N - 1 to N; for example, 42 gives 41 to 42.
            revisionFrom = new Long(countField.getValueOrNegative() - 1);
            revisionTo = new Long(countField.getValueOrNegative());
        }

        Long reverseFrom = revisionFrom;
        Long reverseTo = revisionTo;
        // Reversing swaps the ends, so 41 to 42 becomes 42 to 41. A null end in range mode becomes
        // a null start.
        if (flagA.isChecked2()) {
            reverseFrom = revisionTo;
            reverseTo = revisionFrom;
        }

        boolean recurse = flagB.isChecked2();
        boolean ignoreAncestry = flagC.isChecked2();

        return new MergeOperation(buddy.path, revision, reverseFrom, reverseTo, recurse, ignoreAncestry);
    }

    private void updateEnabled() {
        // Range fields are enabled only while the range radio is selected, and the count field
        // only while the single-revision radio is.
        startField.applyEnabled(modeToggle.isSelected2());
        endField.applyEnabled(modeToggle.isSelected2());
        countField.applyEnabled(secondToggle.isSelected2());
    }
}
