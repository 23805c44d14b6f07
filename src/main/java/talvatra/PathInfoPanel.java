/*
 * A dialog panel showing wrapped source text beside an error icon, a read-only field with a file's
 * absolute path, a fixed note, and wrapped target text. setPaths fills the three text parts; the
 * layout is built in createComponent.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public final class PathInfoPanel extends AbstractDialogPanel
{
    private final JLabel sourceLabel = new JLabel(IconRegistry.getErrorIcon());
    private final LabelTextArea sourceText = new LabelTextArea();
    private final LabelTextArea targetText = new LabelTextArea();
    private final JTextField pathField = new JTextField();

    public PathInfoPanel()
    {
        pathField.setEditable(false);
    }

    public final JComponent createComponent()
    {
        LayoutBuilder builder = new LayoutBuilder();
        builder.startLayout();
        builder.newRow();
        builder.addRow(20);

        builder.newColumn();
        builder.addGap();
        builder.addFiller();

        builder.addStretch();
        builder.addGap();
        builder.addSeparator();
        builder.addGap();
        builder.addStretch();

        builder.addGap();
        builder.addComponent(sourceLabel, 0, 0);
        builder.addComponent(sourceText, 0, 2, 2, 2);

        builder.addComponent(pathField, 3, 2, 1, 2);

        // The note is shown unconditionally, and this panel does not itself copy anything to the
        // clipboard.
        builder.addComponent(new TruncatingLabel("(The file path has been copied to the clipboard.)"), 5, 3);

        builder.addComponent(targetText, 7, 2, 1, 2);

        return builder.panel;
    }

    public final void setPaths(String source, File path, String target)
    {
        // Each text gets its own TextWrapper built with the same arguments, 70, 80 and 100.
        sourceText.setText(new TextWrapper(70, 80, 100).wrapText(source));
        // path must not be null; a relative path is shown in its absolute form.
        pathField.setText(path.getAbsolutePath());
        targetText.setText(new TextWrapper(70, 80, 100).wrapText(target));
    }
}
