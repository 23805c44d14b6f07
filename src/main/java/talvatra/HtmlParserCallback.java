/*
 * Forwards Swing HTML parser events to a HelpPageParser: text goes to addText, simple tags go to
 * readMeta, and start and end tags go to startTag and endTag. Every position argument is ignored.
 */
package talvatra;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public final class HtmlParserCallback extends HTMLEditorKit.ParserCallback {
  private final HelpPageParser parser;

  public HtmlParserCallback(HelpPageParser helpPageParser) {
    parser = helpPageParser;
  }

  public final void handleText(char[] data, int pos) {
    parser.addText(data);
  }

  public final void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos) {
    parser.readMeta(t, a);
  }

  public final void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
    parser.startTag(t, a);
  }

  public final void handleEndTag(HTML.Tag t, int pos) {
    parser.endTag(t);
  }
}
