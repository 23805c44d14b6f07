/*
 * Dialog body for checking a server fingerprint. It shows a fixed message and two label fields
 * that setFingerprints fills with the fingerprint's md5 and sha1 values. buildContent places all
 * three on a LayoutBuilder grid.
 */
package talvatra;

import javax.swing.JComponent;

public final class FingerprintDialog extends ButtonPanel2 {
    private final LabelTextArea message;
    private final LabelField acceptButton;
    private final LabelField rejectButton;

    public FingerprintDialog(String message) {
        this.message = new LabelTextArea(message);
        acceptButton = LabelField.create(FingerprintTexts.getFingerprintLabel());
        rejectButton = LabelField.create(FingerprintTexts.getFingerprintHashLabel());
        title = FingerprintTexts.getTitle();
        getAcceptButton().setName("Accept");
        getRejectButton().setName("Reject");
    }

    /**
     * Overwrites both labels on each call, so one dialog instance can be shown again for another
     * fingerprint.
     */
    public final void setFingerprints(Fingerprint fingerprint) {
        acceptButton.setLabelText(fingerprint.md5);
        rejectButton.setLabelText(fingerprint.sha1);
    }

    /**
     * Builds a new LayoutBuilder panel on each call, but it places the same message and field
     * instances every time.
     */
    public final JComponent buildContent() {
        LayoutBuilder builder;
        (builder = new LayoutBuilder()).startDialog();
        builder.beginLayout();
        builder.startRows();
        builder.nextColumn();
        builder.addColumn();
        builder.nextColumn();
        builder.addColumn();
        builder.nextColumn();
        builder.add(message, 0, 0, 1, 3);
        builder.add(acceptButton, 2, 0);
        builder.add(rejectButton, 4, 0);
        return builder.panel;
    }
}
