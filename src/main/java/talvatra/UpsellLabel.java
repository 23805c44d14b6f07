/*
 * Builds an HTML link label whose text and target depend on the current license. Without license
 * dates it links to evaluation, with an end date it links to purchase, and otherwise the label is
 * null, so callers must check it. Clicking the label opens its URL in a web browser.
 */
package talvatra;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.event.MouseInputAdapter;

public final class UpsellLabel {

    public final JLabel label;

    public UpsellLabel() {
        final License license = License.getCurrent();

        final JLabel link;
        if (!license.hasLicenseDates()) {
            link = createLink("Need more<br>features?", "http://www.vendor.example/talvatra/evaluate.jsp?origin=talvatra");
        } else if (license.hasEndDate()) {
            link = createLink("Do you like<br>the features?", "http://www.vendor.example/talvatra/purchase.jsp?origin=talvatra");
        } else {
            link = null;
        }

        this.label = link;
    }

    public void setMessage(final String message) {
        if (label == null) return;

        final License license = License.getCurrent();
        // The message is replaced only while the license has no dates.
        if (license.hasLicenseDates()) return;

        setLinkText(label, message);
    }

    private static void setLinkText(final JLabel link, final String text) {
        final StringBuffer buf = new StringBuffer();

        buf.append("<html>");
        // The href is a placeholder: the mouse listener, not the anchor, opens the URL. The text
        // is inserted as raw HTML, so line-break tags inside it render as breaks.
        buf.append("<a href=\"foo\">");
        buf.append(text);
        buf.append("</a>");
        buf.append("</html>");

        link.setText(buf.toString());
    }

    private JLabel createLink(final String text, final String url) {
        final JLabel link = new JLabel();
        setLinkText(link, text);

        link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link.addMouseListener(new MouseInputAdapter() {
            public void mouseClicked(final MouseEvent event) {
                WebBrowserLauncher.openUrl(url);
            }
        });

        return link;
    }
}
