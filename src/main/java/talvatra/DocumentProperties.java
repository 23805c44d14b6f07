package talvatra;

/**
 * The status provider of a plain document: its lines carry no status colours or painters.
 */
public final class DocumentProperties implements StatusProvider {

  public ColorPair fetchStatus(TextBlockLine line, boolean selected) {
    return null;
  }

  public ColorPair fetchRemoteStatus(TextBlockLine line, boolean selected) {
    return null;
  }

  public ColorPair fetchInfo(TextBlockLine line) {
    return null;
  }

  public GraphicsPainter fetchProperties(TextBlockLine line) {
    return null;
  }
}
