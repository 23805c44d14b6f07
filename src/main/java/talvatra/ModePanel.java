/*
 * A form field choosing between the protocol's default port and a typed number bounded to 1
 * through 65535. The two radio buttons share a ButtonGroup and the panel listens to both, so each
 * change reruns updateEnabledState. getValue and setValue map the default choice to null and a
 * custom choice to the typed number.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * The port of a repository location: the protocol's default port, or a port typed in.
 */
public final class ModePanel extends FormField implements Configurable {
    private final RadioButtonField defaultPort;
    private final RadioButtonField customPort;
    private final NumericField portNumber = NumericField.create(null, 1, 65535);

    public ModePanel() {
        super("Port", null);
        ButtonGroup group = new ButtonGroup();
        defaultPort = new RadioButtonField("Default", group);
        customPort = new RadioButtonField("Custom", group);
        defaultPort.select();
        defaultPort.addListener(this);
        customPort.addListener(this);
        // Run once here so the number field starts disabled, since Default is selected at this
        // point.
        updateEnabledState();
    }

    public final JComponent createComponent() {
        LayoutBuilder builder = new LayoutBuilder();
        builder.addColumn();
        builder.addColumnSpacing();
        builder.addColumn();
        builder.addColumnSpacing();
        builder.addColumn();
        builder.addRow();
        builder.add(defaultPort.getInputComponent(), 0, 0);
        builder.add(customPort.getInputComponent(), 0, 2);
        // Columns 1 and 3 are the spacing columns, so the three inputs sit in columns 0, 2 and 4
        // of the single row.
        builder.add(portNumber.field.getInputComponent(), 0, 4);
        return builder.panel;
    }

    public final void onChange(FormField field) {
        updateEnabledState();
    }

    /**
     * Null for the default port.
     */
    public final Integer getValue() throws ValidationException {
        if (defaultPort.isSelected2()) {
            return null;
        }
        try {
            return Integer.valueOf(portNumber.read());
        } catch (OperationException e) {
            // A failed read of the number field becomes a ValidationException tied to that field
            // and carrying its message.
            throw new ValidationException(portNumber.field, e.getMessage());
        }
    }

    public final void setValue(Integer port) {
        if (port == null) {
            defaultPort.select();
        } else {
            customPort.select();
        }
        portNumber.set(port);
        updateEnabledState();
    }

    public final void addButtons(MnemonicAssigner assigner) {
        assigner.addEditor(defaultPort);
        assigner.addEditor(customPort);
    }

    private void updateEnabledState() {
        // enabled is the field's own state, so a disabled panel keeps the number field disabled
        // whichever button is chosen.
        portNumber.field.setEnabledState(enabled && customPort.isSelected2());
    }
}
