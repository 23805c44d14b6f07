package talvatra;

/**
 * Where the last ChangeSet of a merge ended: rightStart is its end on the first side, rightEnd
 * its end on the second side, rightOffset and lastOffset its end on the shared side. Before the
 * first ChangeSet all of them stand before line 0.
 */
public final class ChunkState {

  public int rightStart = -1;
  public int rightEnd = -1;
  public int rightOffset = -1;
  public int lastOffset = -1;
}
