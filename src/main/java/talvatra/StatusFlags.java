/*
 * An interned set of five flags (add, delete, ignore, replace, update) with a letter form and a
 * five-character code. of() is the only way to get an instance. It builds a candidate and returns
 * the cached equal instance if one exists, so equal flag sets are the same object. parse accepts
 * the lowercase letters in any order, repeated or spaced. toLetters writes them back in the order
 * a, d, i, r, u.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public final class StatusFlags implements Named {
  private final static Map cache = new HashMap();

  /**
   * This must stay below cache, because static fields initialize in textual order and of() needs
   * the map.
   */
  public static final StatusFlags EMPTY = of(false, false, false, false, false);

  /**
   * The parameter order here (add, del, ignore, replace, update) differs from the constructor's
   * (del, rep, add, mod, ignore). The call below maps one to the other.
   */
  public static StatusFlags of(boolean addMods, boolean delMods, boolean ignore, boolean replaceMods, boolean updateMods) {
    StatusFlags flags = new StatusFlags(delMods, replaceMods, addMods, updateMods, ignore);
    StatusFlags tomb;
    // The lookup depends on equals and hashCode comparing all five flags.
    if ((tomb = (StatusFlags) cache.get(flags)) == null) {
      tomb = flags;
      cache.put(flags, flags);
    }
    return tomb;
  }

  public final boolean delete;
  public final boolean replace;
  public final boolean add;
  public final boolean update;
  public final boolean ignore;
  /**
   * Five characters, each an uppercase letter or '-'. For example, add plus update gives "A---U".
   */
  public final String code;
  
  /**
   * Null in gives null out, and EMPTY gives an empty string.
   */
  public static String toLetters(StatusFlags mods) {
    if (mods == null) {
      return null;
    }
    StringBuffer buffer = new StringBuffer();
    if (mods.add) {
      buffer.append("a");
    }
    if (mods.delete) {
      buffer.append("d");
    }
    if (mods.ignore) {
      buffer.append("i");
    }
    if (mods.replace) {
      buffer.append("r");
    }
    if (mods.update) {
      buffer.append("u");
    }

    return buffer.toString();
  }

  /**
   * Null yields EMPTY. For example, "ua" sets add and update, while "ax" leaves "x" after blanking
   * and throws.
   */
  public static StatusFlags parse(String s) throws AppException {
    if (s == null) {
      return EMPTY;
    }

    boolean addMods, delMods, ignore, replaceMods, updateMods;
    addMods = s.indexOf('a') >= 0;
    delMods = s.indexOf('d') >= 0;
    ignore = s.indexOf('i') >= 0;
    replaceMods = s.indexOf('r') >= 0;
    updateMods = s.indexOf('u') >= 0;

    String musMods = s;
    musMods = musMods.replace('a', ' ');
    musMods = musMods.replace('d', ' ');
    musMods = musMods.replace('i', ' ');
    musMods = musMods.replace('r', ' ');
    musMods = musMods.replace('u', ' ');

    // Any character left after blanking the five letters, other than whitespace trimmed at the
    // ends, rejects the string. Uppercase letters are rejected too.
    if (musMods.trim().length() > 0) {
      throw new AppException("Bad keyword substitution '" + s + "'");
    }

    return of(addMods, delMods, ignore, replaceMods, updateMods);
  }

  private StatusFlags(boolean del, boolean rep, boolean add, boolean mod, boolean ignore) {
    this.delete = del;
    this.replace = rep;
    this.add = add;
    this.update = mod;
    this.ignore = ignore;

    StringBuffer buffer = new StringBuffer(5);
    buffer.append(this.add ? "A" : "-");
    buffer.append(this.delete ? "D" : "-");
    buffer.append(this.ignore ? "I" : "-");
    buffer.append(this.replace ? "R" : "-");
    buffer.append(this.update ? "U" : "-");

    code = buffer.toString();
  }

  public String getName() {
    return code;
  }

  public boolean equals(Object o) {
    if (o != null && getClass() == o.getClass()) {
      StatusFlags tomb = (StatusFlags) o;

      if (tomb.delete == this.delete &&
          tomb.replace == this.replace &&
          tomb.add == this.add &&
          tomb.update == this.update &&
          tomb.ignore == this.ignore) {
        return true;
      }
    }
    return false;
  }

  /**
   * Packs the flags into bits 0 to 4, so all 32 combinations hash differently. For example, delete
   * plus ignore gives 1 | 16 = 17.
   */
  public int hashCode() {
    return bit(delete, 0) |
            bit(replace, 1) |
            bit(add, 2) |
            bit(update, 3) |
            bit(ignore, 4);
  }

  public boolean isAny() {
    if (delete || replace || add || update || ignore) {
      return true;
    }

    return false;
  }

  /**
   * With no flag set, this returns null instead of formatted text.
   */
  public String asString() {
    if (isAny()) {
      return SvnKeywords.formatKeywords(this);
    } else {
      return null;
    }
  }

  private static int bit(boolean flag, int bit) {
    return (flag ? 1 : 0) << bit;
  }
}
