package talvatra;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes passwords for the passwords file as Base64 of their UTF-8 bytes, so they never appear
 * as plain text there. Null stays null.
 */
public final class PasswordCodec {
  private static final PasswordCodec INSTANCE = new PasswordCodec();

  public static PasswordCodec instance() {
    return INSTANCE;
  }

  private PasswordCodec() {
  }

  public final String encode(String password) {
    return password == null ? null : Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
  }

  public final String decode(String encoded) {
    return encoded == null ? null : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
  }
}
