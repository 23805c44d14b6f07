package talvatra;

/**
 * A label that shows its full text as a tool tip while it is too narrow for it.
 */
public final class TooltipLabel extends TruncatingLabel {
  public TooltipLabel() {
  }
}
