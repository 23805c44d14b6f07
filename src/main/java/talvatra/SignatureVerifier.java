/*
 * Reads a signed name=value license text and returns its properties only if the signature matches.
 * Every line the reader passes, except the single "Key" line, is fed into a SHA digest in file
 * order, and name=value lines are also collected into a SettingsReader. The Key value is raised to
 * the exponent modulo the modulus, and the result must equal the first 16 digest bytes with the
 * leading byte adjusted. The modulus and exponent are parsed once at construction and reused on
 * every call.
 */
package talvatra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureVerifier {
  private static final MessageLog debugLog = LogProvider.getLogger("q.lm");

  private final Base64Number modulus;
  private final Base64Number exponent;

  private static String getKeyName() {
    return "Key";
  }

  /**
   * Copies the leading digest bytes into an array of exactly size bytes. SHA's 20-byte digest is
   * cut to 16 here, and a shorter digest would leave trailing zeros.
   */
  private static byte[] digestPadded(MessageDigest digest, int size) {
    byte[] padded = new byte[size];

    byte[] digested = digest.digest();
    int minLength = Math.min(padded.length, digested.length);

    for (int i = 0; i < minLength; i++) {
      padded[i] = digested[i];
    }

    // clear the highest bit and set the second highest one of the first byte
    padded[0] &= 0x7f;
    // Together the two steps force the first byte into the range 0x40 to 0x7f; for example, 0xC3
    // becomes 0x43 and 0x05 becomes 0x45.
    padded[0] |= 0x40;

    return padded;
  }

  private static void verifySignature(Base64Number decryptedSignature, MessageDigest digest) throws SettingsException {
    byte[] decryptedBytes = decryptedSignature.toBytes();
    // digest() completes the hash, so this runs only after every line has been added.
    byte[] paddedDigest = SignatureVerifier.digestPadded(digest, 16);

    // Rejects a length mismatch before the loop, which could otherwise index past the end of the
    // shorter array.
    if (decryptedBytes.length != paddedDigest.length) {
      throw new SettingsException("Invalid signature");
    }

    for (int i = 0; i < paddedDigest.length; i++) {
      if (decryptedBytes[i] != paddedDigest[i]) {
        throw new SettingsException("Invalid signature");
      }
    }
  }

  private static MessageDigest createDigest() throws SettingsException {
    try {
      return MessageDigest.getInstance("SHA");
    } catch (NoSuchAlgorithmException e) {
      throw new SettingsException(e);
    }
  }

  private static BufferedReader openReader(InputStream inputStream) {
    try {
      // ISO-8859-1 maps every byte to exactly one char, so any input bytes can be read as lines.
      FilteringLineReader reader = new FilteringLineReader(new InputStreamReader(inputStream, "ISO-8859-1"));
      reader.commentPrefix = "#";
      reader.skipBlankLines = true;
      reader.trimLines = true;

      return reader;
    } catch (UnsupportedEncodingException e) {
      // should never be thrown because all JVM are required to support ISO-8859-1
      throw new AppRuntimeException(e);
    }
  }

  public SignatureVerifier(String modulus, String exponent) throws SettingsException {
    this(Base64Number.parse(modulus), Base64Number.parse(exponent));
  }

  private SignatureVerifier(Base64Number modulus, Base64Number exponent) {
    this.modulus = modulus;
    this.exponent = exponent;
  }

  public final SettingsReader readLicense(InputStream inputStream) throws SettingsException {
    MessageDigest digest = createDigest();

    SettingsReader licenseProperties = new SettingsReader();
    String keyName = getKeyName();
    BufferedReader lineReader = openReader(inputStream);

    Base64Number signature = null;

    try {
      for (String line = lineReader.readLine(); line != null; line = lineReader.readLine()) {
        // Splitting at the first '=' lets values contain '='; for example, "a=b=c" gives the name
        // "a" and the value "b=c".
        int sep = line.indexOf('=');

        if (sep < 0) {
          // A line without '=' still counts toward the digest but adds no property.
          SignatureVerifier.updateDigest(line, digest);
        } else {
          String name = line.substring(0, sep);
          String value = line.substring(sep + 1);

          // The Key line is left out of the digest because it carries the signature over the other
          // lines.
          if (name.equals(keyName)) {
            // A second Key line fails the whole read instead of replacing the first.
            if (signature != null) {
              throw new SettingsException(
                  new StringBuffer().append("Duplicate entry ").append(keyName).append(" found").toString()
              );
            }

            signature = Base64Number.parse(value);
          } else {
            SignatureVerifier.updateDigest(line, digest);
            licenseProperties.setValue(name, value);
          }
        }
      }
    } catch (IOException e) {
      throw new SettingsException(e);
    }

    // A missing Key is only detected here, after every line has been read.
    if (signature == null) {
      throw new SettingsException(new StringBuffer().append("No entry for ").append(keyName).append(" found").toString());
    }

    // The properties are returned only if verifySignature throws nothing; any mismatch ends in a
    // SettingsException.
    BigInteger decryptedValue = signature.value.modPow(exponent.value, modulus.value);
    SignatureVerifier.verifySignature(Base64Number.of(decryptedValue), digest);

    return licenseProperties;
  }

  private static void updateDigest(String line, MessageDigest digest) throws SettingsException {
    byte[] bytes;
    try {
      // Lines are hashed as Cp1252 bytes, so the digest depends on this encoding rather than on
      // the ISO-8859-1 used for reading.
      bytes = line.getBytes("Cp1252");
    } catch (UnsupportedEncodingException e) {
      throw new SettingsException(e);
    }

    digest.update(bytes);

    // The hex dump is built only when trace logging is enabled.
    if (!debugLog.isTraceEnabled()) {
      return;
    }

    // The trace line lists each byte in hex, then '*' and the XOR of all bytes; for example, the
    // bytes 0x41 and 0x42 give an XOR of 0x03.
    byte xorSum = 0;
    StringBuffer hexDump = new StringBuffer(50);
    for (int i = 0; i < bytes.length; i++) {
      byte b = bytes[i];
      xorSum ^= b;
      appendHex(b, hexDump);
    }
    hexDump.append('*');
    appendHex(xorSum, hexDump);

    debugLog.trace(hexDump);
  }

  private static void appendHex(byte b, StringBuffer buffer) {
    int offset = buffer.length();
    // Masking with 0xff maps the signed byte to 0..255, so -1 becomes "ff" instead of "ffffffff".
    buffer.append(Integer.toHexString(b & 0xff));
    StringUtils.padAt(buffer, offset + 2, offset, '0');
  }

}
