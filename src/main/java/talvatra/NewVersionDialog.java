/*
 * Shows an HTML message about an available release, with a download link that WebBrowserLauncher
 * opens. A checkbox can be added below the message. The message is composed once in the
 * constructor from the release info. createComponent then picks a plain or extended layout
 * depending on whether the checkbox exists.
 */
package talvatra;

import javax.swing.JComponent;

public final class NewVersionDialog extends AbstractDialogPanel {
    private final HtmlMessagePanel messagePane;
    private final CheckBoxOption extraPanel;

    /**
     * Creates a new dialog for a new version at the given URL
     */
    public NewVersionDialog(String frameworkName, boolean updateCheckDisabled, ReleaseInfo info) {
        // The checkbox exists only when updateCheckDisabled is true; a null extraPanel selects the
        // plain layout and makes isReady false.
        extraPanel = updateCheckDisabled
            ? new CheckBoxOption(UpdateCheckStrings.disableUpdateCheckLabel())
            : null;
        messagePane = new HtmlMessagePanel();
        ((DialogPane) this).title = UpdateCheckStrings.checkForUpdatesTitle();
        // Example: prerelease false, digest "1.2", URL u gives "A new version of F is available.
        // You can download it from" followed by a link to u, then "Version details:" and 1.2.
        String html = buildMessage(info, frameworkName);
        messagePane.setHtml(html);
        // Link clicks in the message are handed to the browser launcher.
        messagePane.addLinkListener(new WebBrowserLauncher());
    }

    public final JComponent createComponent() {
        return extraPanel == null
            ? buildPlainLayout()
            : buildExtendedLayout();
    }

    public final boolean isReady() {
        // True only when the checkbox was created and the user ticked it.
        return extraPanel != null && extraPanel.isChecked();
    }

    private JComponent buildPlainLayout() {
        LayoutBuilder q = new LayoutBuilder();
        q.begin();
        q.setDefaults();
        q.setMargins();
        q.newRow();
        q.add(messagePane.panel, 0, 0, 1, 3);
        return q.panel;
    }

    private JComponent buildExtendedLayout() {
        LayoutBuilder q = new LayoutBuilder();
        q.begin();
        q.setDefaults();
        q.setMargins();
        q.newRow();
        q.newColumn();
        q.newRow();
        q.add(messagePane.panel, 0, 0, 1, 3);
        // The checkbox sits in the row opened by the second newRow, below the message.
        q.add(extraPanel, 2, 0);
        return q.panel;
    }

    private static String buildMessage(ReleaseInfo info, String frameworkName) {
        String text = info.downloadUrl.toExternalForm();
        StringBuffer sb = new StringBuffer();
        sb.append("<html>");

        // A prerelease with a digest leads with the digest and a "Please visit" line. Otherwise,
        // including a prerelease without a digest, the standard sentence is used.
        if (info.prerelease && info.digest != null) {
            sb.append(info.digest);
            sb.append(" Please visit<br><br>");
        } else {
            sb.append("A new version of ");
            sb.append(frameworkName);
            sb.append(" is available. You can download it from ");
        }

        // The URL is used both as the link target and as the visible link text.
        sb.append("<a href=\"");
        sb.append(text);
        sb.append("\">");
        sb.append(text);
        sb.append("</a>");

        if (info.notes != null) {
            sb.append("<br><br>");
            sb.append(info.notes);
        }

        // Only non-prerelease digests are appended here, so a digest never appears twice.
        if (!info.prerelease && info.digest != null) {
            sb.append("<br><br>Version details:<br>");
            sb.append(info.digest);
        }

        sb.append("</html>");
        return sb.toString();
    }
}
