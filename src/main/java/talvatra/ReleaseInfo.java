package talvatra;

import java.net.URL;
import java.util.Date;

/**
 * Holds the information needed to check for an update.
 *
 */
public final class ReleaseInfo {
    /**
     * Stores the values as given, without checks or copies; the Date stays mutable and shared with
     * the caller.
     */
    public final boolean prerelease;
    public final String version;
    public final Date releaseDate;
    public final URL downloadUrl;
    public final String digest;
    public final String notes;

    /**
     * Creates a new ReleaseInfo.
     *
     * @param version     the version number
     * @param prerelease  whether this is a prerelease
     * @param releaseDate the release date
     * @param downloadUrl the download URL
     * @param digest      the digest of the download
     * @param notes       the release notes for the current release
     */
    public ReleaseInfo(String version, boolean prerelease, Date releaseDate, URL downloadUrl, String digest, String notes) {
        // The constructor takes version before prerelease, unlike the field order.
        this.prerelease = prerelease;
        this.version = version;
        this.releaseDate = releaseDate;
        this.downloadUrl = downloadUrl;
        this.digest = digest;
        this.notes = notes;
    }
}
