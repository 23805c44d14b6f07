/*
 * Dialog task that asks what to compare with. Two radio buttons in one group choose between the
 * working copy and the pristine copy, and a numeric panel takes a revision resolved through a
 * RevisionResolver. The resolver gets its repository context from a NodeSourceAdapter, whose
 * location setTarget replaces. After execute has validated the number, the choice is read through
 * isSecondSelected and getValue.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

public final class ReviewOptionsPanel extends ErrorHandlingTask {

    private final RadioButtonField firstOption;
    private final RadioButtonField secondOption;

    private final NumericOptionPanel valueField;
    private final NodeSourceAdapter binding;

    public ReviewOptionsPanel(ProjectContext context) {
        super(new ErrorReporter());

        // Holds the location that setTarget supplies. It is passed to the resolver below as its
        // first argument.
        binding = new NodeSourceAdapter(context);

        RevisionResolver resolver = RevisionResolver.create(
            binding,
            context,
            context.getLogContext(),
            new MessageDialogs(this)
        );

        ButtonGroup group = new ButtonGroup();

        // Sharing the group keeps the two options exclusive. The first option starts selected.
        firstOption = new RadioButtonField(CompareStrings.workingCopy(), group);
        secondOption = new RadioButtonField(CompareStrings.pristineCopy(), group);
        valueField = NumericOptionPanel.create(CompareStrings.with(), resolver);
        title = CompareStrings.compareWithRevision();

        firstOption.select();
    }

    public JComponent buildContent() {
        // The radios and the numeric panel's options are registered with one layout and assigned
        // in a single assignAll call.
        ButtonGroupLayout layout = ButtonGroupLayout.createCompact();
        layout.addEditor(firstOption);
        layout.addEditor(secondOption);
        valueField.registerOptions(layout);
        layout.assignAll();

        LayoutBuilder builder = new LayoutBuilder();
        builder.startGrid();
        {
            builder.startRow();
            builder.addGap();
            builder.endRow();

            builder.startSpan();
            {
                builder.endRow();
                builder.nextColumn();
                builder.endRow();

                builder.nextColumn();
                builder.endRow();
            }

            builder.add(new LabelTextArea(CompareStrings.whichFileQuestion()), 0, 0, 1, 3);

            builder.add(new JLabel(CompareStrings.compareButton()), 2, 0);

            builder.add(firstOption.getInputComponent(), 2, 2);
            builder.add(secondOption.getInputComponent(), 4, 2);

            builder.add(valueField, 6, 0);
        }

        return builder.panel;
    }

    /**
     * Parses only to validate: an invalid entry raises an OperationException that names the
     * field, and the value itself is read later through getValue.
     */
    public void execute() throws OperationException {
        valueField.getLongValue();
    }

    public void setTarget(RepositoryLocation2 rl) {
        // Writes straight into the binding the resolver was created with.
        binding.revision = rl;
    }

    public boolean isSecondSelected() {
        return secondOption.isSelected2();
    }

    public Long getValue() {
        return valueField.getValueOrNull();
    }
}
