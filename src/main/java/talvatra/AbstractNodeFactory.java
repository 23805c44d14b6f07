package talvatra;

import java.util.List;

public abstract class AbstractNodeFactory implements MergeMarker, TableLayout
{
  private TextColorizer cache;

  public abstract LabeledValue2 getFileKind();
  public abstract LabeledValue2 getDirKind();
  public abstract LabeledValue2 getMissingKind();
  public abstract LabeledValue2 getUnversionedKind();
  public abstract LabeledValue2 getIgnoredKind();

  public abstract TextDocument createNode(DualEditorModel chain);

  /**
   * Local status is taken from the previous node, unless that node is absent, has no owner, or is
   * matched to this node. In those cases the node's own status is used.
   */
  public final ColorPair fetchStatus(TextBlockLine rd, boolean local)
  {
    if (!local)
    {
      return null;
    }

    PairedNode sibling = (PairedNode)TreeNavigator.previousNode((PairedNode)rd.lineContext);
    if (sibling == null || ((OwnedItem)sibling).owner == null || DocumentMarkerPair.hasMatch(createNode(NodeUtils.parentOf(sibling)), sibling))
    {
      return ((PairedNode)(rd.lineContext)).key.value;
    }
    else
    {
      return sibling.key.value;
    }
  }

  /**
   * The remote counterpart of fetchStatus. It looks at the next node instead of the previous one.
   */
  public final ColorPair fetchRemoteStatus(TextBlockLine rd, boolean remote)
  {
    if (!remote)
    {
      return null;
    }

    PairedNode sibling = (PairedNode)TreeNavigator.nextNode((PairedNode)rd.lineContext);
    if (sibling == null || ((OwnedItem)sibling).owner == null || DocumentMarkerPair.hasMatch(createNode(NodeUtils.parentOf(sibling)), sibling))
    {
      // use status of the node itself
      return ((PairedNode)(rd.lineContext)).key.value;
    }
    else
    {
      // use status of the next node
      return sibling.key.value;
    }
  }

  public final ColorPair fetchInfo(TextBlockLine rd)
  {
    return ((PairedNode)(rd.lineContext)).key.value;
  }

  /**
   * Only directory nodes that have items get a colorizer.
   */
  public final GraphicsPainter fetchProperties(TextBlockLine rd)
  {
    final PairedNode node = (PairedNode)rd.lineContext;
    if (node.key != getDirKind())
    {
      return null;
    }

    final List items = ((ListItemGroup) rd).items;
    if (items == null)
    {
      return null;
    }

    // One colorizer is created lazily and reused. Every call re-targets it to the current line, so
    // a returned instance is only valid until the next call.
    if (cache == null)
    {
      cache = new TextColorizer(this);
    }

    cache.update(rd, ((ListItemGroup) rd).items);
    return cache;
  }

  public final ColorPair fetchStatus2(PairedNode node)
  {
    return node.key.value;
  }

  /**
   * Only file nodes are accepted.
   */
  public final boolean accepts(OwnedItem chain)
  {
    return ((PairedNode)chain).key == getFileKind();
  }

  /**
   * Returns a new node for a file item.
   */
  public final PairedNode newFileNode(NodeChain fh)
  {
    return new PairedNode(fh, getFileKind());
  }

  /**
   * Returns a new node for a dir item.
   */
  public final PairedNode newDirNode(NodeChain fh)
  {
    return new PairedNode(fh, getDirKind());
  }

  /**
   * Returns a new node for a missing item.
   */
  public final PairedNode newMissingNode(NodeChain fh)
  {
    return new PairedNode(fh, getMissingKind());
  }

  /**
   * Returns a new node for an unversioned item.
   */
  public final PairedNode newUnversionedNode(NodeChain fh)
  {
    return new PairedNode(fh, getUnversionedKind());
  }

  /**
   * Returns a new node for an ignored item.
   */
  public final PairedNode newIgnoredNode(NodeChain fh)
  {
    return new PairedNode(fh, getIgnoredKind());
  }

  // TableLayout implementation

  public final LabeledValue2 getLeftRenderer()
  {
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
