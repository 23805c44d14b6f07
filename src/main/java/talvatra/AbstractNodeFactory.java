/*
 * Maps tree nodes to display kinds and colour statuses for a two-sided tree view. Subclasses
 * supply five LabeledValue2 kinds and createNode, and the final methods build on them: the
 * newXxxNode methods tag a fresh PairedNode with one kind, the fetch methods read the ColorPair
 * held in a line's node key, and the TableLayout getters hand the kinds out as column renderers.
 * fetchStatus and fetchRemoteStatus may borrow the status of the previous or next node instead of
 * the line's own. fetchProperties lazily creates one TextColorizer and reuses it on every later
 * call.
 */
package talvatra;

import java.util.List;

public abstract class AbstractNodeFactory implements MergeMarker, TableLayout
{
  /**
   * Created on the first fetchProperties call that gets past both checks, then kept; each call
   * reloads it with update, so callers all receive the same object, filled for the latest line.
   */
  private TextColorizer cache;

  public abstract LabeledValue2 getFileKind();
  public abstract LabeledValue2 getDirKind();
  public abstract LabeledValue2 getMissingKind();
  public abstract LabeledValue2 getUnversionedKind();
  public abstract LabeledValue2 getIgnoredKind();

  public abstract TextDocument createNode(DualEditorModel chain);

  /**
   * Returns null when local is false. Otherwise it looks at the previous node: if there is none,
   * it has no owner, or DocumentMarkerPair.hasMatch finds it in the node createNode builds from
   * its parent, the line's own status is returned; only a previous node that is owned and
   * unmatched lends its status.
   */
  public final ColorPair fetchStatus(TextBlockLine line, boolean local)
  {
    if (!local)
    {
      return null;
    }

    PairedNode sibling = (PairedNode)TreeNavigator.previousNode((PairedNode)line.lineContext);
    if (sibling == null || ((OwnedItem)sibling).owner == null || DocumentMarkerPair.hasMatch(createNode(NodeUtils.parentOf(sibling)), sibling))
    {
      return ((PairedNode)(line.lineContext)).key.value;
    }
    else
    {
      return sibling.key.value;
    }
  }

  /**
   * Same rule as fetchStatus, but against the next node, and gated by the remote flag instead of
   * the local one.
   */
  public final ColorPair fetchRemoteStatus(TextBlockLine line, boolean remote)
  {
    if (!remote)
    {
      return null;
    }

    PairedNode sibling = (PairedNode)TreeNavigator.nextNode((PairedNode)line.lineContext);
    if (sibling == null || ((OwnedItem)sibling).owner == null || DocumentMarkerPair.hasMatch(createNode(NodeUtils.parentOf(sibling)), sibling))
    {
      // use status of the node itself
      return ((PairedNode)(line.lineContext)).key.value;
    }
    else
    {
      // use status of the next node
      return sibling.key.value;
    }
  }

  public final ColorPair fetchInfo(TextBlockLine line)
  {
    return ((PairedNode)(line.lineContext)).key.value;
  }

  /**
   * Returns null unless the node's kind is the directory kind (compared by identity) and the line,
   * cast to ListItemGroup, has a non-null items list.
   */
  public final GraphicsPainter fetchProperties(TextBlockLine line)
  {
    final PairedNode node = (PairedNode)line.lineContext;
    if (node.key != getDirKind())
    {
      return null;
    }

    final List items = ((ListItemGroup) line).items;
    if (items == null)
    {
      return null;
    }

    if (cache == null)
    {
      cache = new TextColorizer(this);
    }

    cache.update(line, ((ListItemGroup) line).items);
    return cache;
  }

  public final ColorPair fetchStatus2(PairedNode node)
  {
    return node.key.value;
  }

  /**
   * Identity comparison, so only the exact instance returned by getFileKind matches.
   */
  public final boolean accepts(OwnedItem chain)
  {
    return ((PairedNode)chain).key == getFileKind();
  }

  /**
   * Returns a new node for a file item.
   */
  public final PairedNode newFileNode(NodeChain owner)
  {
    return new PairedNode(owner, getFileKind());
  }

  /**
   * Returns a new node for a dir item.
   */
  public final PairedNode newDirNode(NodeChain owner)
  {
    return new PairedNode(owner, getDirKind());
  }

  /**
   * Returns a new node for a missing item.
   */
  public final PairedNode newMissingNode(NodeChain owner)
  {
    return new PairedNode(owner, getMissingKind());
  }

  /**
   * Returns a new node for an unversioned item.
   */
  public final PairedNode newUnversionedNode(NodeChain owner)
  {
    return new PairedNode(owner, getUnversionedKind());
  }

  /**
   * Returns a new node for an ignored item.
   */
  public final PairedNode newIgnoredNode(NodeChain owner)
  {
    return new PairedNode(owner, getIgnoredKind());
  }

  // TableLayout implementation

  public final LabeledValue2 getLeftRenderer()
  {
    // The left, center, right and default renderers are the file, missing, unversioned and ignored
    // kinds respectively.
    return getFileKind();
  }

  public final LabeledValue2 getCenterRenderer()
  {
    return getMissingKind();
  }

  public final LabeledValue2 getRightRenderer()
  {
    return getUnversionedKind();
  }

  public final LabeledValue2 getDefaultRenderer()
  {
    return getIgnoredKind();
  }
}
