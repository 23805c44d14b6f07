/*
 * Text line that carries an integer order, -1 until setProgress is called. Its title is the line's
 * text.
 */
package talvatra;

public class SortableNode extends TextBlockLine implements ProgressReporter {
  public int order = -1;

  public SortableNode(LineRoot model, String text, HashableItem lineContext) {
    super(model, text, lineContext);
  }

  public final void setProgress(int order) {
    this.order = order;
  }

  public final String getTitle() {
    return getText();
  }
}
