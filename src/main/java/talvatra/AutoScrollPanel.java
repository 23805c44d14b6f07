/*
 * A setup page that rejects acceptance in prepare() until the agree check box is ticked and the
 * vertical scroll bar of the text pane has been near its end at least once. A change listener on
 * the scroll bar model sets the scrolledToEnd flag, and nothing in the page sets it back to false.
 * prepare() checks the check box first, so that failure is reported before the scroll failure. The
 * constructor attaches the listener and then builds the page component once.
 */
package talvatra;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Page that can only be accepted after its text has been scrolled to the end and the check box is checked.
 */
public final class AutoScrollPanel extends AbstractPage {
    private final CheckBoxOption banner = new CheckBoxOption(SetupTexts.getAgreeText());
    private final ScrollPaneFactory scrollPane = LicenseLoader.loadLicense();
    private final JComponent panel;

    /**
     * Set to true by the scroll listener and left true even if the user scrolls back up.
     */
    private boolean scrolledToEnd;

    public AutoScrollPanel() {
        super(SetupTexts.getLicenseTitle());

        scrollPane.getVerticalScrollBar().getModel().addChangeListener(new ChangeListener() {
            public final void stateChanged(ChangeEvent e) {
                Object source;
                if (!((source = e.getSource()) instanceof BoundedRangeModel)) {
                    return;
                }

                BoundedRangeModel model;
                int value;
                // At position 0 the listener returns before testing the end, so the flag can only
                // be set once the view has moved away from the top.
                if ((value = (model = (BoundedRangeModel) source).getValue()) == 0) {
                    return;
                }

                // Being within 5 units of the maximum counts as the end, e.g. value 90, extent 10
                // and maximum 104 give 100 >= 99, so the flag is set.
                if (value + model.getExtent() >= model.getMaximum() - 5) {
                    scrolledToEnd = true;
                }
            }
        });

        panel = buildPanel();
    }

    public final JComponent getPanel() {
        return panel;
    }

    public final void prepare() throws ValidationException {
        if (!banner.isChecked()) {
            throw new ValidationException(banner, SetupTexts.getNotAgreedText());
        }

        if (!scrolledToEnd) {
            throw new ValidationException(scrollPane, SetupTexts.getReadFullText());
        }
    }

    private JComponent buildPanel() {
        ButtonGroupLayout buttonGroup = ButtonGroupLayout.createFull();
        buttonGroup.add(banner);

        GridBuilder builder = new GridBuilder();
        builder.addFillColumn();
        builder.addColumnGap();
        builder.addColumn();

        builder.addRow();
        builder.addRowGap(10);
        builder.addFillRow();
        builder.addDefaultRowGap();
        builder.addRow();
        // Indices 0, 2 and 4 match the three content rows added above, and 1 and 3 are gaps. The
        // welcome text and the scroll pane span all three columns.
        builder.add(new LabelTextArea(SetupTexts.getWelcomeText()), 0, 0, 1, 3);
        builder.add(scrollPane, 2, 0, 1, 3);
        builder.add(banner, 4, 0);

        return builder.component;
    }
}
