/*
 * Reads a signed license file and keeps the active License in a static field. readFile verifies
 * the file with a first SignatureVerifier, accepting that result only when it has an end date, and
 * otherwise verifies it again with a second one. checkExpiration turns the license dates into a
 * SearchRange, and applyLicense, when called from load, installs the license or, for an expired
 * one, renames the file and installs the default license. getCurrent fails until load has set
 * current.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

public final class License {

    public final String productName;
    public final String licensee;
    public final String organization;
    public final Date startDate;
    public final Date endDate;
    public final boolean trial;
    public final int licenseType;

    private static final MessageLog log = LogProvider.getLogger("talvatra.license");

    private static final String defaultKey = LicenseStrings.getAnybody();
    public static final File licenseFile = TempDirectory.resolve("license");
    private static License current;

    public static License getCurrent() {
        if (current == null)
            throw new AppRuntimeException();
        return current;
    }

    // Static ---------------------------------------------------------

    public static SearchRange load() {
        try {
            return readFile(licenseFile, true);
        }
        catch (final FileNotFoundException e) {
            // no license
        }
        catch (final IOException | SettingsException ex) {
            log.warn("", ex);
        }

        // Reached only when reading failed, including a missing file, which is not logged; the
        // default license becomes current and no range is returned.
        current = new License();
        return null;
    }

    public static SearchRange read(final File file) throws IOException, SettingsException {
        return readFile(file, false);
    }

    // Constructors ---------------------------------------------------

    private License() {
        // Default license: the default product key, empty names, no dates, not trial, type 1.
        productName = defaultKey;
        licensee = "";
        organization = "";
        startDate = null;
        endDate = null;
        trial = false;
        licenseType = 1;
    }

    private License(final SettingsReader node) throws SettingsException {
        productName = node.getRequiredString(LicenseStrings.getName());
        licensee = node.getString(LicenseStrings.getAddress());
        organization = node.getString(LicenseStrings.getEmail());
        startDate = node.getDate(LicenseStrings.getFreeUpdatesUntilKey(), null);
        endDate = node.getDate(LicenseStrings.getDemoUntilKey(), null);
        licenseType = node.getInt(LicenseStrings.getLicenseCount(), 1);
        trial = node.getBoolean(LicenseStrings.getEnterprise(), false);
    }

    // License --------------------------------------------------------

    public final boolean hasLicenseDates() {
        return startDate != null || endDate != null;
    }

    public final boolean hasEndDate() {
        return endDate != null;
    }

    /**
     * True only for a license with an end date whose product name differs from the default key.
     */
    public final boolean isCustomKey() {
        return hasEndDate() && !Comparisons.equalsNullSafe(productName, defaultKey);
    }

    public final String getStatusMessage() {
        // An end date takes precedence over trial, so a trial license with an end date still gets
        // the demo message.
        if (hasLicenseDates()) {
            if (hasEndDate())
                return LicenseStrings.getProfessionalDemoEdition();
            if (trial)
                return LicenseStrings.getProfessionalEnterprise();
            return LicenseStrings.getProfessional();
        }
        return LicenseStrings.getFoundation();
    }

    private SearchRange checkExpiration() {
        if (!hasLicenseDates())
            return null;

        // A trial license whose start date equals this fixed timestamp gets an empty range before
        // any date check.
        if (trial && startDate != null && startDate.getTime() == 1199314800000L)
            return SearchRange.createNone();

        final Date now = new Date();
        if (hasEndDate()) {
            // Past the end date the range is from the start, which applyLicense treats as expired.
            if (now.after(endDate))
                return SearchRange.createFromStart();
            return SearchRange.createFromDate(endDate);
        }
        else {
            if (AppInfo.getInstance().isBefore(startDate)) {
                // 2678400000 ms is 31 × 86400000 ms per day.
                final long freeUpdates = startDate.getTime() + 2678400000L; // 31 days
                final Date freeUpdatesDate = new Date(freeUpdates);
                if (!AppInfo.getInstance().isBefore(freeUpdatesDate))
                    return SearchRange.createUntilDate(freeUpdatesDate);
                return SearchRange.createUntilEnd();
            }
            return null;
        }
    }

    // Helpers --------------------------------------------------------

    private static SearchRange readFile(final File file, final boolean filterExpired) throws IOException, SettingsException {
        try {
            // first try the key that is only accepted for licenses with an end date
            SignatureVerifier v = new SignatureVerifier("B>f-9ynnh-oIcYW-nmoIg-fTYTD-ELLLS-aXQUn-za>mR-iaEMV", "37-fZMk1-vDAdJ-rw1Cb-Jpn9l");
            SettingsReader node;
            final FileInputStream input = new FileInputStream(file);
            try {
                node = v.readLicense(input);
            }
            finally {
                // The stream is closed even when verification throws.
                input.close();
            }

            final License license = new License(node);
            if (license.endDate == null) {
                final StringBuffer buffer = new StringBuffer();
                buffer.append("'").append(LicenseStrings.getDemoUntilKey()).append("' not found");
                throw new SettingsException(buffer.toString());
            }
            return applyLicense(license, filterExpired, file);
        }
        catch (final SettingsException ex) {
            // fall back to the second key
        }

        // The second verifier's result is accepted with or without an end date, and its failures
        // propagate.
        final SignatureVerifier v = new SignatureVerifier("D2P-M5DfO-ZCT7k-je2xo-<xqcf-YqV8Z-STwj9-<Ffag-dGOIb", "20-AwEVj-kSHw3-3wm3w-R4Vzf");
        SettingsReader node;
        final FileInputStream input = new FileInputStream(file);
        try {
            node = v.readLicense(input);
        }
        finally {
            input.close();
        }

        final License license = new License(node);
        return applyLicense(license, filterExpired, file);
    }

    private static SearchRange applyLicense(final License license, final boolean filterExpired, final File file) {
        final SearchRange range = license.checkExpiration();

        // Only load passes true; read returns the range without changing current.
        if (filterExpired) {
            License active = license;
            // Example: an end date already passed gives a from-start range, so the file is renamed
            // to its path plus -expired and the default license becomes current.
            if (range != null && range.isFromStart) {
                final String path = file.getAbsolutePath();
                final File renamed = new File(path);
                renamed.renameTo(new File(new StringBuffer().append(path).append("-expired").toString()));
                active = new License();
            }

            current = active;
        }

        return range;
    }
}
