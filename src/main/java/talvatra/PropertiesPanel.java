/*
 * Dialog panel with two tabs: license details and the license agreement text. createInfoPanel lays
 * out labelled fields on a LayoutBuilder grid, fills them from License.getCurrent(), adds an
 * optional date row and ends with a button row.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public final class PropertiesPanel extends AbstractDialogPanel {
    /**
     * One default-locale date format, shared by all instances and used only for the optional date
     * row.
     */
    private static final DateFormat DATE_FORMAT = DateFormat.getDateInstance();

    public PropertiesPanel() {
        title = LicenseLabels.getLicenseInformationHeader();
    }

    public final JComponent createComponent() {
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(LicenseLabels.getLicenseeDetailsLabel(), createInfoPanel());
        tabs.addTab(LicenseLabels.getLicenseAgreementLabel(), LicenseLoader.loadLicense());
        return tabs;
    }

    private static JComponent createInfoPanel() {
        LabelField nameLabel = LabelField.createNarrow(LicenseLabels.getNameLabel());
        LabelField addressLabel = LabelField.createNarrow(LicenseLabels.getAddressLabel());
        LabelField emailLabel = LabelField.createNarrow(LicenseLabels.getEmailLabel());
        LabelField versionLabel = LabelField.createNarrow(LicenseLabels.getProgramVersionLabel());

        LayoutBuilder builder = new LayoutBuilder();
        // The values returned by addColumn go in as the third argument of add: row for every
        // field, buttonRow for the final button.
        int row = builder.addColumn();
        builder.startRow();
        builder.addGap();

        int buttonRow = builder.addColumn();
        builder.add(nameLabel, builder.labelColumn(), row, 1, 2);
        builder.nextRow();
        builder.add(addressLabel, builder.labelColumn(), row, 1, 2);
        builder.nextRow();
        builder.add(emailLabel, builder.labelColumn(), row, 1, 2);
        builder.nextRow();
        builder.add(versionLabel, builder.labelColumn(), row, 1, 2);

        builder.nextRow();
        License license = License.getCurrent();
        nameLabel.setLabelText(license.productName);
        addressLabel.setLabelText(license.licensee);
        emailLabel.setLabelText(license.organization);
        versionLabel.setLabelText(license.getStatusMessage());

        Date startDate = license.startDate;
        Date endDate = license.endDate;

        // A start date takes precedence: it fills the free-updates row even when an end date also
        // exists. The demo-until row appears only when there is no start date, and with neither
        // date no row is added.
        if (startDate != null) {
            LabelField dateLabel = LabelField.createNarrow(LicenseLabels.getFreeUpdatesLabel());
            dateLabel.setLabelText(DATE_FORMAT.format(startDate));
            builder.add(dateLabel, builder.labelColumn(), row, 1, 2);
        }
        else if (endDate != null) {
            LabelField dateLabel = LabelField.createNarrow(LicenseLabels.getDemoUntilLabel());
            dateLabel.setLabelText(DATE_FORMAT.format(endDate));
            builder.add(dateLabel, builder.labelColumn(), row, 1, 2);
        }

        builder.nextRow();
        JComponent panel = builder.panel;
        // The button's action gets a TextMatcher for the finished panel, which is read from
        // builder.panel before the button itself is added.
        builder.add(ButtonFactory.createButton(new GCAction(TextMatcher.forComponent(panel))), builder.labelColumn(), buttonRow);
        return panel;
    }
}
