package talvatra;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Loads resources relative to a certain <code>ClassLoader</code> and <code>prefix</code>.
 */
public final class ResourceLocator {
    private final ClassLoader classLoader;
    private final String prefix;

    /**
     * Constructs the locator.
     *
     * @param classLoader the class loader to use for loading the resources
     */
    public ResourceLocator(final ClassLoader classLoader) {
        Assertions2.notNull(classLoader);
        this.classLoader = classLoader;
        // The prefix is null in every instance built here, so names are used as given and
        // resolveUrl returns its argument.
        this.prefix = null;
    }

    /**
     * Retrieves a resource by name from the class loader. If the name contains a '#',
     * the part after the last '/' is resolved against the resource named before the '#'.
     *
     * @param name the name of the resource
     * @return the URL referencing the found resource or null, if the resource could not be found
     */
    public final URL getResource(final String name) throws MalformedURLException {
        Assertions2.notNull(name);
        final String fullName;
        int hashIndex;
        // 35 is '#'. Names without it are looked up directly and yield null if missing.
        if ((hashIndex = (fullName = ((this.prefix != null) ? (this.prefix + name) : name)).indexOf(35)) < 0) {
            return this.classLoader.getResource(fullName);
        }
        String baseName = fullName;
        if (hashIndex >= 0) {
            baseName = baseName.substring(0, hashIndex);
        }
        String relativeName = fullName;
        final int slashIndex;
        // 47 is '/'. E.g. "a/b.jar#c/d.png" resolves "d.png" against the URL of "a/b.jar", giving
        // a sibling in the same directory.
        if ((slashIndex = fullName.lastIndexOf(47)) >= 0) {
            relativeName = relativeName.substring(slashIndex + 1);
        }
        // If the base resource is missing, the null context makes the URL constructor throw
        // MalformedURLException for a relative name.
        return new URL(this.classLoader.getResource(baseName), relativeName);
    }

    /**
     * Translates the given <code>url</code> into a URL below the prefix resource,
     * unless its base path already starts with the base path of the prefix resource.
     *
     * @param url a URL referencing a concrete resource
     * @return the translated URL, or <code>url</code> itself if no translation is needed
     */
    public final URL resolveUrl(final URL url) {
        if (this.prefix == null) {
            return url;
        }
        final URL resource;
        Assertions2.notNull(resource = this.classLoader.getResource(this.prefix));
        String prefixBasePath = basePath(resource);
        String urlBasePath = basePath(url);
        if (urlBasePath.startsWith(prefixBasePath)) {
            return url;
        }
        try {
            prefixBasePath = resource.getPath();
            // Drops the leading '/' of the URL's base path before appending it to the prefix
            // resource path.
            urlBasePath = urlBasePath.substring(1);
            // Only protocol, host and path are kept, so a non-default port is lost.
            return new URL(resource.getProtocol(), resource.getHost(), prefixBasePath + urlBasePath);
        }
        catch (MalformedURLException ex) {
            // Rethrown unchecked, since the method declares no checked exception.
            throw new AppRuntimeException(ex);
        }
    }

    /**
     * Computes a base path for the given <code>url</code>: nested URLs are unwrapped,
     * then everything up to the first ':' and the first '!' is dropped and a leading '/' is ensured.
     * More than one level of nested URLs is supported.
     *
     * @param url the URL for which a base path should be computed
     * @return the computed base path
     */
    private static String basePath(URL url) {
        try {
            while (true) {
                // Unwraps nested URLs until the path no longer parses. E.g.
                // "jar:file:/x/app.jar!/icons/" yields "/x/app.jar!/icons/", then "/icons/".
                url = new URL(url.getPath());
            }
        }
        catch (MalformedURLException ex) {
            String path = url.getPath();
            if (path.indexOf(":") >= 0) {
                path = path.substring(path.indexOf(":") + 1);
            }
            if (path.indexOf("!") >= 0) {
                path = path.substring(path.indexOf("!") + 1);
            }
            if (!path.startsWith("/")) {
                return "/" + path;
            }
            return path;
        }
    }
}
