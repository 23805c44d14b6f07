/*
 * Immutable holder for four node entries and a renderer, stored in the order the constructor
 * receives them.
 */
package talvatra;

/**
 * Holds four node entries and their renderer.
 */
public final class ColumnSet
{
  public final NodeEntry first;
  public final NodeEntry second;
  public final NodeEntry third;
  public final NodeEntry fourth;
  public final ChangeKind2 renderer;

  public ColumnSet(NodeEntry form1, NodeEntry form2, NodeEntry form3, NodeEntry form4, ChangeKind2 renderer)
  {
    this.first = form1;
    this.second = form2;
    this.third = form3;
    this.fourth = form4;
    this.renderer = renderer;
  }
}
