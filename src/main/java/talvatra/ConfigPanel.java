/*
 * Offers one text input, built with the directory-name label and 20 columns, and returns its text
 * as the panel's result; refresh is passed on only while that text is non-null.
 */
package talvatra;

import javax.swing.JComponent;

public final class ConfigPanel extends ButtonPanel2 {
    private final TableBuilder viewModel = new TableBuilder(UiStrings.getDirNameText());

    public ConfigPanel() {
        viewModel.setColumnCount(20);
        title = UiStrings.getCreateDirTitle();
    }

    public final JComponent buildContent() {
        return LayoutBuilder.createPanel(viewModel);
    }

    public final String getRevisionFormatter() {
        return viewModel.getText();
    }

    public final void refresh() {
        if (getRevisionFormatter() != null) {
            super.refresh();
        }
    }
}
