/*
 * Dialog pane that frames subclass content and a button toolbar inside the default border insets.
 * build lays out a grid of left inset, middle column and right inset, with rows for the top inset,
 * content, a default gap, the toolbar and the bottom inset. The toolbar is created on first use
 * and handed once to the subclass to fill.
 */
package talvatra;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;

public abstract class BasePanel extends DialogPane {
    private ToolbarBuilder buttonPanel;

    private final LayoutBuilder layout;

    public BasePanel() {
        this.layout = new LayoutBuilder();
    }

    public abstract JComponent buildContent();

    public abstract void setButtonPanel(ToolbarBuilder panel);

    public final JComponent getComponent() {
        return layout.panel;
    }

    public final void build() {
        final ToolbarBuilder buttons = getButtonPanel();

        final Insets insets = BorderMetrics.getDefault().insets;

        layout.addColumnEnd(insets.left, null);

        // The index returned here places both the content and the toolbar in the middle column.
        final int rowWithButtons = layout.addColumn();

        layout.addColumnEnd(insets.right, null);
        layout.addRowEnd(insets.top);
        layout.add(buildContent(), layout.addRow(), rowWithButtons);
        layout.addRowEnd(getDefaultGap());
        layout.add(buttons.createLayoutAC(), layout.addRowStart(), rowWithButtons);
        layout.addRowEnd(insets.bottom);
    }

    public final void onOpen() {
        // Needs the component to be inside a root pane already, because getRootPane is
        // dereferenced.
        final JButton button = getButtonPanel().lastButton;
        getComponent().getRootPane().setDefaultButton(button);
    }

    public final ToolbarBuilder getButtonPanel() {
        // setButtonPanel runs only on this first call, so the subclass fills the toolbar exactly
        // once.
        if (buttonPanel == null) {
            buttonPanel = new ToolbarBuilder();
            setButtonPanel(buttonPanel);
        }

        return buttonPanel;
    }

}
