package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * The name choice of a repository profile: either the repository URL stands as its name, or the
 * name typed into the text field.
 */
public final class RadioTextPanel implements Configurable {
    private final RadioButtonField urlRadio;
    private final RadioButtonField nameRadio;
    private final LabelField urlLabel;
    public final TextInputField nameField;
    private JComponent component;

    public RadioTextPanel() {
        ButtonGroup group = new ButtonGroup();
        urlRadio = new RadioButtonField(RepositoryProfileStrings.getUseUrlAsNameLabel(), group);
        nameRadio = new RadioButtonField(RepositoryProfileStrings.getUseProfileNameLabel(), group);
        urlLabel = LabelField.create("");
        nameField = new TextInputField(RepositoryProfileStrings.getProfileNameLabel());
        nameField.setColumnCount(20);
        urlRadio.select();
        urlRadio.addListener(this);
        nameRadio.addListener(this);
        updateEnabledState();
    }

    public final void onChange(FormField field) {
        updateEnabledState();
    }

    /**
     * A null name selects the URL as name; the URL is shown beside that choice.
     */
    public final void updateSelection(String name, String url) {
        urlLabel.setLabelText(url);
        if (name == null) {
            urlRadio.select();
        } else {
            nameRadio.select();
        }
        nameField.setText(name);
        updateEnabledState();
    }

    /**
     * The typed name, or null when the URL stands as name or no name is typed.
     */
    public final String getValueOrNull() {
        return nameRadio.isSelected2() ? nameField.getTrimmedTextOrNull() : null;
    }

    /**
     * Like getValueOrNull, but a chosen name must not be empty.
     */
    public final String getSelectedText() throws ValidationException {
        String name = getValueOrNull();
        if (nameRadio.isSelected2() && name == null) {
            throw new ValidationException(nameField, RepositoryProfileStrings.getProfileNameRequiredMessage());
        }
        return name;
    }

    public final void registerGroup(MnemonicAssigner assigner) {
        assigner.addEditor(urlRadio);
        assigner.addEditor(nameRadio);
        assigner.addEditor(nameField);
    }

    public final JComponent getComponent() {
        if (component == null) {
            LayoutBuilder builder = new LayoutBuilder();
            builder.addColumn();
            builder.addColumnGap();
            builder.addFillColumn();
            builder.addRow();
            builder.addRowGap();
            builder.addRow();
            builder.add(urlRadio.getInputComponent(), 0, 0);
            builder.add(urlLabel.getInputComponent(), 0, 2);
            builder.add(nameRadio.getInputComponent(), 2, 0);
            builder.add(nameField.getInputComponent(), 2, 2);
            component = builder.panel;
        }
        return component;
    }

    private void updateEnabledState() {
        nameField.setEnabledState(nameRadio.isSelected2());
    }
}
