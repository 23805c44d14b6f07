/*
 * Panel asking which of the left and right files to save, with one checkbox for each.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class SaveChangesPanel extends ButtonPanel2 {
    private final CheckBoxOption leftFile;
    private final CheckBoxOption rightFile;

    public SaveChangesPanel() {
        this.leftFile = new CheckBoxOption("Left file");
        this.rightFile = new CheckBoxOption("Right file");
        title = "Save Changes";
    }

    public final JComponent buildContent() {
        // Mnemonics are assigned to both checkboxes before the layout is built.
        final MnemonicAssigner assigner = MnemonicAssigner.createCompact();
        assigner.addEditor(leftFile);
        assigner.addEditor(rightFile);
        assigner.assignAll();

        final LayoutBuilder builder = new LayoutBuilder();
        builder.startLayout();
        builder.addVerticalGap();
        builder.addHorizontalGap();
        builder.nextColumn();
        builder.endGroup();
        builder.nextColumn();
        builder.endGroup();
        builder.nextColumn();
        builder.add(new JLabel("Select which files do you want to save."), 0, 0, 1, 3);
        builder.add(new JLabel("Save"), 2, 0);
        builder.add(leftFile.getComponent(), 2, 2);
        builder.add(rightFile.getComponent(), 4, 2);
        return builder.panel;
    }

    public final boolean isLeftSelected() {
        // Reads the current state, including changes made by the user.
        return leftFile.isChecked();
    }

    public final boolean isRightSelected() {
        return rightFile.isChecked();
    }

    /**
     * Each flag both checks and enables its box, so a side passed false ends up unchecked and
     * disabled; setSelected(true, false) offers only the left file, which the user may still
     * uncheck.
     */
    public final void setSelected(boolean left, boolean right) {
        leftFile.setChecked(left);
        leftFile.setEnabledState(left);
        rightFile.setChecked(right);
        rightFile.setEnabledState(right);
    }

}
