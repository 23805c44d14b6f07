package talvatra;

/**
 * Handed to the tree table of the working-copy view, whose directories are scanned when they are
 * first expanded. No member of it is called.
 */
public final class ScanStatusResolver {
}
