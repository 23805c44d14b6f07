/*
 * Binds a text input to a value through a DirectoryFormat: values are shown as formatted text, and
 * typed text is parsed back. When the field loses focus, its text is parsed and rewritten in
 * canonical form, while text that fails to parse is left as typed. The formatter may also supply
 * the text component's document.
 */
package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

public class FormattedValueField extends NodeBinder {
    private final DirectoryFormat formatter;

    public FormattedValueField(TextInputField source, DirectoryFormat formatter) {
        super(source, formatter.getColumns(), formatter.getDisplayMode());

        Assertions2.notNull(formatter);

        // The input is enabled only when the formatter reports zero columns.
        source.enabledFlag = (formatter.getColumns() == 0);
        source.getTextComponent().addFocusListener(new FocusAdapter() {
            public final void focusLost(FocusEvent e) {
                FormattedValueField.onFocusLost(FormattedValueField.this);
            }
        });

        if (formatter.getDocument() != null) {
            source.getTextComponent().setDocument(formatter.getDocument());
        }

        this.formatter = formatter;
    }

    public final void setValue(Object value) {
        String text = formatValue(value);
        // Text is replaced only when it differs, so reformatting an already canonical value leaves
        // the component untouched.
        if (!Comparisons.equalsNullSafe(text, ((TextInputField) super.source).getTextField().getText())) {
            ((TextInputField) super.source).setText(text);
        }
    }

    public final String formatValue(Object value) {
        return (value != null ? formatter.toText(value) : null);
    }

    public final Object getValue() throws OperationException {
        // Parsing, formatting and parsing again returns the value the canonical text stands for,
        // matching what focus loss would display.
        Object value = parseValue(((SelectAllTextField) super.source).getText());
        String text = formatValue(value);
        return parseValue(text);
    }

    private void commitText() {
        try {
            Object value = parseValue(((SelectAllTextField) super.source).getText());
            // A parse failure is ignored here, leaving the user's text for getValue to reject.
            setValue(value);
        } catch (OperationException ex) {
        }
    }

    private Object parseValue(String text) throws OperationException {
        if (text == null) {
            return null;
        }

        try {
            return formatter.fromText(text);
        } catch (ParseException ex) {
            throw new OperationException(super.source,
                    UiStrings.getInvalidValueMessage(super.source.name));
        }
    }

    public static void onFocusLost(FormattedValueField instance) {
        instance.commitText();
    }
}
