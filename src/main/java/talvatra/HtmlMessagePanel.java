/*
 * Shows an HTML message in a read-only text pane styled like a label, inside a panel fixed at 400
 * pixels wide. Activated hyperlinks are forwarded to the registered browser launchers. setHtml
 * replaces the content and forces a layout so the panel's size follows the new text.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;

public final class HtmlMessagePanel implements HyperlinkListener {
    private final JTextPane textPane;
    private final List linkListeners;
    public final JPanel panel;

    public HtmlMessagePanel() {
        this.textPane = new JTextPane() {
            // Tracking the viewport width makes the text wrap at the panel's width instead of
            // widening it.
            public final boolean getScrollableTracksViewportWidth() {
                return true;
            }
        };

        this.linkListeners = new ArrayList();

        // A throwaway label supplies the look-and-feel's label foreground and background colors.
        final JLabel prototypeLabel = new JLabel();

        textPane.setEditable(false);
        textPane.setContentType("text/html");
        textPane.setForeground(prototypeLabel.getForeground());
        textPane.setBackground(prototypeLabel.getBackground());

        textPane.addHyperlinkListener(this);

        JPanel panel = new JPanel(new BorderLayout()) {
            private static final int WIDTH = 400;

            // Only the width is fixed, at the same 400 for the preferred, minimum and maximum
            // sizes; the height comes from the layout.
            public final Dimension getPreferredSize() {
                Dimension dim = super.getPreferredSize();
                dim.width = WIDTH;
                return dim;
            }

            public final Dimension getMinimumSize() {
                Dimension dim = super.getMinimumSize();
                dim.width = WIDTH;
                return dim;
            }

            public final Dimension getMaximumSize() {
                Dimension dim = super.getMaximumSize();
                dim.width = WIDTH;
                return dim;
            }
        };

        panel.add(textPane);

        this.panel = panel;
    }

    public final void hyperlinkUpdate(HyperlinkEvent e) {
        // Hover enter and exit events are ignored. Each listener receives the URL, in the order
        // the listeners were added.
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
            return;
        }

        WebBrowserLauncher launcher;
        for (Iterator iterator = linkListeners.iterator(); iterator.hasNext(); ) {
            (launcher = (WebBrowserLauncher) iterator.next()).openUrl(e.getURL());
        }
    }

    /**
     * Sets the html content of the message pane.
     *
     * @param html The html content.
     */
    public final void setHtml(String html) {
        // set content text and use the Tahoma font
        try {
            // The document is cleared before reading, so each call replaces the content instead of
            // appending to it.
            HTMLDocument doc;
            (doc = (HTMLDocument) textPane.getDocument()).remove(0, doc.getLength());
            textPane.getEditorKit().read(new StringReader(html), doc, 0);

            SimpleAttributeSet attribs = new SimpleAttributeSet();
            StyleConstants.setFontFamily(attribs, "Tahoma");
            StyleConstants.setFontSize(attribs, 12);
            // With replace set to false, the font family and the 12-point size are merged into the
            // existing paragraph attributes across the whole text.
            doc.setParagraphAttributes(0, doc.getLength(), attribs, false);
        } catch (BadLocationException | IOException e) {
            // ignored
        }

        // force re-layout
        panel.setSize(panel.getPreferredSize());
        // The second setSize reads the preferred size again after doLayout, so it reflects the
        // layout done at the first size.
        panel.doLayout();
        panel.setSize(panel.getPreferredSize());
    }

    public final void addLinkListener(WebBrowserLauncher listener) {
        linkListeners.add(listener);
    }
}
