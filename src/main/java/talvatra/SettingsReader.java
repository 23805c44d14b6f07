/*
 * Typed reader over an in-memory string map filled by setValue. Each getter reads through
 * getString and returns the given default when no value is found. It throws SettingsException for
 * text it cannot convert.
 */
package talvatra;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class SettingsReader {
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

  private final Map values = new HashMap();

  public final String getString(String key) {
    // Stored text passes through StringUtils.emptyToNull; a missing key gives null.
    return StringUtils.emptyToNull(((String)this.values.get(key)));
  }

  public final String getRequiredString(String key) throws SettingsException {
    String value = getString(key);

    if (value == null) {
      throw new SettingsException("No value for key " + key);
    }

    return value;
  }

  public final boolean getBoolean(String key, boolean defaultValue) throws SettingsException {
    String value = getString(key);

    if (value == null) {
      return defaultValue;
    }

    // The comparison ignores case: "TRUE" and "True" give true, while "yes" throws.
    value = value.toLowerCase();

    if (value.equals("true")) {
      return true;
    }

    if (value.equals("false")) {
      return false;
    }

    throw new SettingsException(value + " isn't a boolean value");
  }

  public final Date getDate(String key, Date defaultValue) throws SettingsException
  {
    String value = getString(key);

    if (value == null) {
      return defaultValue;
    }
    try
    {
      // DateFormat.parse(String) may stop before the end of the text, so trailing text after a
      // valid date is ignored.
      return DATE_FORMAT.parse(value); } catch (ParseException pe) {
    }
    throw new SettingsException(value + " isn't a date");
  }

  public final int getInt(String key, int defaultValue)
    throws SettingsException
  {
    String value = getString(key);

    if (value == null) {
      return defaultValue;
    }
    try
    {
      // "42" gives 42; " 42", "4.2" and values beyond int range throw and become
      // SettingsException.
      return Integer.parseInt(value); } catch (NumberFormatException nfe) {
    }
    throw new SettingsException(value + " isn't a integer value");
  }

  public final void setValue(String key, String value)
  {
    this.values.put(key, value);
  }
}
