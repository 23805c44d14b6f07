package talvatra;

/**
 * Supplies the factory for Subversion clients.
 */
public interface RepositoryHolder {
    /**
     * Returns the factory for the Subversion clients.
     */
    ClientFactory getSource();
}
