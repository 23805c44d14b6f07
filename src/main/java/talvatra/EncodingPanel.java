/*
 * Radio-button panel choosing between the system's default encoding and a named one from an
 * editable combo. Both radio buttons sit in one ButtonGroup and call updateEncodingField, which
 * enables the combo only for the custom choice. getEncoding returns null for the default, and
 * otherwise checks the name by opening a reader and a writer with it. The combo's options come
 * from a static list built once from the available charsets.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

public final class EncodingPanel implements ActionListener {
    private final JRadioButton defaultButton;
    private final JRadioButton customButton;
    private final EditableComboBox encodingField;
    /**
     * Shared by all instances, built on first construction and never rebuilt.
     */
    private static List encodingList;

    public EncodingPanel() {
        this.defaultButton = new JRadioButton("Use system's default encoding");
        defaultButton.addActionListener(this);

        customButton = new JRadioButton(ColonLabel.withColon("Use this encoding"));
        customButton.addActionListener(this);
        encodingField = new EditableComboBox("");

        for (Iterator iterator = getEncodingList().iterator(); iterator.hasNext();) {
            final LabeledString option = (LabeledString) iterator.next();
            encodingField.addItem2(option);
        }

        final ButtonGroup buttons = new ButtonGroup();
        buttons.add(defaultButton);
        buttons.add(customButton);

        // Starts on the default choice, which also disables the combo.
        setEncoding((String) null);
    }

    public final void actionPerformed(ActionEvent e) {
        updateEncodingField();
    }

    public final String getEncoding() throws OperationException {
        // Null here means the default choice, not a missing value.
        if (defaultButton.isSelected()) return null;

        final String encoding = encodingField.getSelectedItemValue();

        try {
            // Both throwaway streams must accept the name; an unsupported name raises
            // UnsupportedEncodingException, an IOException, which becomes an OperationException
            // pointing at the combo.
            new InputStreamReader(new EmptyInputStream(), encoding).close();
            new OutputStreamWriter(new NullOutputStream(), encoding).close();
        }
        catch (IOException e) {
            throw new OperationException(encodingField, "Please enter a valid encoding.");
        }

        return encoding;
    }

    public final void setEncoding(String encoding) {
        // A non-null encoding selects the custom choice and shows its text; null selects the
        // default. Either way the combo's enabled state follows.
        if (encoding != null) {
            customButton.setSelected(true);
            encodingField.setText(encoding);
        }
        else defaultButton.setSelected(true);

        updateEncodingField();
    }

    /**
     * Outer panel with a caption above the encoding row from buildEncodingRow; the caller's group
     * and an inner group are passed to the builder.
     */
    public final JComponent buildPanel(ColumnGroup group) {
        final LayoutBuilder builder = new LayoutBuilder();

        final ColumnGroup innerGroup = new ColumnGroup();

        builder.startGroup(0, group);

        builder.addVerticalGap();
        builder.startLayout();

        builder.addVerticalGap();
        builder.currentOffset();

        builder.addGroup(0, innerGroup);
        builder.endGroup();

        builder.finishRow();
        builder.add(ColonLabel.createLabel("Encoding for Local Text Files"), 0, 0);
        builder.add(buildEncodingRow(innerGroup), 0, 2, 3, 3);

        return builder.panel;
    }

    private JComponent buildEncodingRow(ColumnGroup group) {
        final LayoutBuilder builder = new LayoutBuilder();

        builder.startLayout();

        builder.addVerticalGap();
        builder.currentOffset();

        builder.addGroup(0, group);
        builder.endGroup();

        builder.nextColumn();

        builder.add(defaultButton, 0, 0, 1, 3);
        builder.add(customButton, 2, 0);
        builder.add(encodingField.getComboBox(), 2, 2, 1, 1, false, true, false, true);

        return builder.panel;
    }

    public final void registerButtons(MnemonicAssigner assigner) {
        // Registers both radio buttons so mnemonics can be assigned to them.
        assigner.addButton(defaultButton);
        assigner.addButton(customButton);
    }

    private void updateEncodingField() {
        encodingField.setEnabledState(customButton.isSelected());
    }

    private static List getEncodingList() {
        if (encodingList == null) {
            encodingList = new ArrayList();

            // The system default is added first, so it always heads the combo.
            encodingList.add(new LabeledString("System-Default", FileUtil.getDefaultEncoding()));

            final Map charsets = Charset.availableCharsets();
            for (final Iterator iterator = charsets.keySet().iterator(); iterator.hasNext();) {
                final String canonicalName = (String) iterator.next();
                final Charset charset = (Charset) charsets.get(canonicalName);

                // Label and value are the same text, because availableCharsets keys are canonical
                // names and name() returns the canonical name; options follow that map's sorted
                // order.
                encodingList.add(new LabeledString(charset.name(), canonicalName));
            }
        }
        return encodingList;
    }
}
