/*
 * Opens a WatchedResourceSet stored as "<name>.xml" in the directory, keeping one configuration
 * keyed by the location's encoded string. A configuration with exactly one filter whose url equals
 * the location's URL is reused and made active. Any other configuration is removed and replaced by
 * a new one with a single "root" filter, and the set is then saved.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

public final class XmlCacheStore
{
  private final File directory;

  public XmlCacheStore(File directory)
  {
    this.directory = directory;
  }

  public final WatchedResourceSet openStore(RepositoryLocation2 location, String name, RemoteInfoFetcher fetcher, OperationRunner runner) throws IOException, SVNException {
    if (!this.directory.isDirectory()) {
      // The directory is created on demand, parents included.
      this.directory.mkdirs();
    }

    WatchedResourceSet resourceSet = new WatchedResourceSet(this.directory, name + ".xml", new PropertySource(), new TaskFactory(fetcher, runner), runner);

    String encodedLocation = location.toEncodedString();
    Configuration configuration = resourceSet.getConfiguration(encodedLocation);

    if (configuration != null) {
      if ((configuration.filters.length == 1) && (configuration.filters[0].url.equals(location.toUrl())))
      {
        resourceSet.setActiveConfiguration(encodedLocation);
        return resourceSet;
      }

      resourceSet.removeConfiguration(encodedLocation);
    }

    ConfigFilter key = new ConfigFilter("root", location.toEncodedString(), null, null, null, null);

    configuration = resourceSet.addConfiguration(encodedLocation, new ConfigFilter[] { key }, true);

    configuration.setLastModified(86400L);

    resourceSet.save();
    return resourceSet;
  }
}
