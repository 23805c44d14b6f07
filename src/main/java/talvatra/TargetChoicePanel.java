/*
 * Lets the user pick one of up to three radio options and maps the choice to a repository
 * location. Some labels, text fields and radios exist only for certain constructor arguments, and
 * both the layout and the enable logic skip the ones that are null. Every radio change calls back
 * into onChange, which enables only the label and field that belong to the selected radio.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

public final class TargetChoicePanel extends BaseChoicePanel implements ChoiceListener {

    /**
     * May be null. When it is, the second radio, the optional label and the optional field are
     * never created.
     */
    private final RepositoryLocation2 primaryTarget;
    private final RepositoryLocation2 secondaryTarget;

    private final LabelTextArea localPathField;
    private final JLabel primaryLabel;
    private final RadioOption primaryRadio;
    private final JLabel secondaryLabel;
    private final LabelTextArea secondaryField;
    private final RadioOption secondaryRadio;
    private final JLabel optionalLabel;
    private final LabelTextArea optionalField;
    private final RadioOption tertiaryRadio;
    
    public TargetChoicePanel(RepositoryLocation2 localTarget, RepositoryLocation2 primary, RepositoryLocation2 secondary, boolean supportsSecondaryInput, boolean hideRemoteMessages) {
        // localTarget is used only for the text of primaryLabel. primary is not checked and may be
        // null.
        Assertions2.notNull(localTarget);
        Assertions2.notNull(secondary);

        this.primaryTarget = primary;
        this.secondaryTarget = secondary;

        // The info text is the compact variant when hideRemoteMessages is true.
        localPathField = new LabelTextArea(hideRemoteMessages ? ChoiceStrings.getCompactInfoText() : ChoiceStrings.getInfoText());
        primaryLabel = new JLabel(localTarget.toDecodedString());
        // All radios are created with this one group, so they form a single choice.
        ButtonGroup group = new ButtonGroup();
        primaryRadio = new RadioOption(ChoiceStrings.getPrimaryOptionText(), group);
        secondaryLabel = new JLabel(secondary.toDecodedString());
        // secondaryField exists only with supportsSecondaryInput, and optionalField only when
        // primary is non-null and supportsSecondaryInput is false. At most one of the two fields
        // is therefore ever present.
        secondaryField = supportsSecondaryInput ? new LabelTextArea(ChoiceStrings.getSecondaryFieldText()) : null;
        secondaryRadio = primary != null ? new RadioOption(ChoiceStrings.getSecondaryOptionText(), group) : null;
        optionalLabel = primary != null ? new JLabel(primary.toDecodedString()) : null;
        optionalField = primary == null || supportsSecondaryInput ? null : new LabelTextArea(ChoiceStrings.getOptionalFieldText());
        tertiaryRadio = hideRemoteMessages ? null : new RadioOption(ChoiceStrings.getTertiaryOptionText(), group);
        this.title = ChoiceStrings.getTitle();

        primaryLabel.setBorder(UIManager.getBorder("LabelComponent.border"));
        secondaryLabel.setBorder(UIManager.getBorder("LabelComponent.border"));
        if (optionalLabel != null) {
            optionalLabel.setBorder(UIManager.getBorder("LabelComponent.border"));
        }

        // With secondary input, the second radio is preselected, falling back to the third. If
        // both are missing, no radio is selected and getSelectedTarget returns null. Without
        // secondary input, the first radio is selected.
        if (supportsSecondaryInput) {
            if (secondaryRadio != null) secondaryRadio.select();
            else if (tertiaryRadio != null) tertiaryRadio.select();
        } else primaryRadio.select();

        primaryRadio.addListener(this);
        if (secondaryRadio != null) secondaryRadio.addListener(this);
        if (tertiaryRadio != null) tertiaryRadio.addListener(this);

        // The initial selection was made before the listeners were added, so the enabled state is
        // synced by hand once here.
        updateEnabledState();
    }

    /**
     * The radios are first registered with a compact button-group layout. Rows are then added top
     * to bottom, and each optional component gets a row only when it exists, so the order is
     * header, local label, info text, first radio and its label and field, second radio and its
     * label and field, then the third radio.
     */
    public JComponent buildContent() {
        ButtonGroupLayout layout = ButtonGroupLayout.createCompact();
        layout.addEditor(primaryRadio);
        if (secondaryRadio != null) layout.addEditor(secondaryRadio);
        if (tertiaryRadio != null) layout.addEditor(tertiaryRadio);
        layout.assignAll();

        GridBuilder grid = new GridBuilder();
        grid.initColumns();
        grid.initRows();

        grid.add(new JLabel(ChoiceStrings.getHeader()), grid.currentConstraint(), 0, 1, 2);
        grid.nextRow();

        grid.add(primaryLabel, grid.currentConstraint(), 1);
        grid.nextRow();

        grid.add(localPathField, grid.currentConstraint(), 0, 1, 2);
        grid.nextRow();

        grid.add(primaryRadio.getInputComponent(), grid.currentConstraint(), 0, 1, 2);
        grid.nextRow();
        grid.add(secondaryLabel, grid.currentConstraint(), 1);

        if (secondaryField != null) {
            grid.nextRow();
            grid.add(secondaryField, grid.currentConstraint(), 1);
        }

        if (secondaryRadio != null) {
            grid.nextRow();
            grid.add(secondaryRadio.getInputComponent(), grid.currentConstraint(), 0, 1, 2);
        }

        if (optionalLabel != null) {
            grid.nextRow();
            grid.add(optionalLabel, grid.currentConstraint(), 1);
        }

        if (optionalField != null) {
            grid.nextRow();
            grid.add(optionalField, grid.currentConstraint(), 1);
        }

        if (tertiaryRadio != null) {
            grid.nextRow();
            grid.add(tertiaryRadio.getInputComponent(), grid.currentConstraint(), 0, 1, 2);
        }

        return grid.panel;
    }

    public void onChange(FormField field) {
        updateEnabledState();
    }

    /**
     * The mapping is crossed: the first radio gives secondaryTarget and the second radio gives
     * primaryTarget. The third radio, or no selection, gives null.
     */
    public RepositoryLocation2 getSelectedTarget() {
        if (primaryRadio.isSelected2()) return secondaryTarget;
        if (secondaryRadio != null && secondaryRadio.isSelected2()) return primaryTarget;
        return null;
    }

    /**
     * secondaryLabel and secondaryField are enabled only while the first radio is selected, and
     * optionalLabel and optionalField only while the second radio is. Components that do not exist
     * are skipped.
     */
    private void updateEnabledState() {
        secondaryLabel.setEnabled(primaryRadio.isSelected2());
        if (secondaryField != null) secondaryField.setEnabled(primaryRadio.isSelected2());
        if (optionalLabel != null && secondaryRadio != null) optionalLabel.setEnabled(secondaryRadio.isSelected2());
        if (optionalField != null && secondaryRadio != null) optionalField.setEnabled(secondaryRadio.isSelected2());
    }
}
