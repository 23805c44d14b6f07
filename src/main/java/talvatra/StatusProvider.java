/*
 * Supplies colors for a text block line's local status, remote status and info, plus a painter for
 * its properties.
 */
package talvatra;

public interface StatusProvider {

    ColorPair fetchStatus(TextBlockLine line, boolean selected);

    ColorPair fetchRemoteStatus(TextBlockLine line, boolean selected);

    ColorPair fetchInfo(TextBlockLine line);

    GraphicsPainter fetchProperties(TextBlockLine line);

}
