package talvatra;

/**
 * Holds the character blocks of a document, each found by the offset it was allocated at.
 */
public interface CharBlockStore {

  void allocate(int offset, int size);

  char[] getBlock(int offset);
}
