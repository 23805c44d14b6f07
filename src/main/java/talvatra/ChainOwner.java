package talvatra;

/**
 * The model that owns the block chains of its documents.
 */
public interface ChainOwner {
}
