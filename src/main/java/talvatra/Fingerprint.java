/*
 * Computes the MD5 and SHA-1 digests of a certificate's encoded bytes and renders each as
 * lowercase two-digit hex pairs joined by colons. of feeds the same encoded array to digest twice.
 * write and read keep a pair under two property keys derived from one base key, key + ".md5" and
 * key + ".sha1", so a pair written by write is found again by read under the same key.
 */
package talvatra;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * The MD5 and SHA-1 fingerprints of a server certificate, as colon-separated hex.
 */
public final class Fingerprint {
  public final String md5;
  public final String sha1;

  public Fingerprint(String md5, String sha1) {
    this.md5 = md5;
    this.sha1 = sha1;
  }

  /**
   * Both digests come from one call to getEncoded, so they always describe the same bytes.
   */
  public static Fingerprint of(X509Certificate certificate) throws CertificateException {
    byte[] encoded = certificate.getEncoded();
    return new Fingerprint(digest("MD5", encoded), digest("SHA-1", encoded));
  }

  /**
   * Two fingerprints are the same when both digests match.
   */
  public static boolean same(Fingerprint a, Fingerprint b) {
    // Neither argument nor any of their digests may be null, or this throws NullPointerException.
    return a.md5.equals(b.md5) && a.sha1.equals(b.sha1);
  }

  /**
   * Writes both digests under key + ".md5" and key + ".sha1"; null writes nulls.
   */
  public static void write(Fingerprint fingerprint, PropertySetter2 writer, String key) throws AppException {
    writer.setStringValue(key + ".md5", fingerprint != null ? fingerprint.md5 : null);
    writer.setStringValue(key + ".sha1", fingerprint != null ? fingerprint.sha1 : null);
  }

  /**
   * Null unless both digests are stored.
   */
  public static Fingerprint read(TypedPropertyStore reader, String key) throws AppException {
    String md5 = reader.readStringOrDefault(key + ".md5", null);
    String sha1 = reader.readStringOrDefault(key + ".sha1", null);
    // A pair with only one digest stored reads as no fingerprint at all.
    return md5 != null && sha1 != null ? new Fingerprint(md5, sha1) : null;
  }

  private static String digest(String algorithm, byte[] data) throws CertificateException {
    try {
      byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
      StringBuffer result = new StringBuffer();
      for (int i = 0; i < hash.length; i++) {
        if (i > 0) {
          result.append(':');
        }
        // OR-ing in 0x100 forces three hex digits, and dropping the first keeps a leading zero:
        // byte 0x0a gives 0x10a, "10a", then "0a"; byte -1 masks to 0xff, giving 0x1ff, then "ff".
        // MD5's 16 bytes yield 47 characters, and SHA-1's 20 bytes yield 59.
        result.append(Integer.toHexString((hash[i] & 0xff) | 0x100).substring(1));
      }
      return result.toString();
    } catch (NoSuchAlgorithmException e) {
      // Only the message of the lookup failure is carried over, so callers handle the single
      // exception type that getEncoded already throws.
      throw new CertificateException(e.getMessage());
    }
  }
}
