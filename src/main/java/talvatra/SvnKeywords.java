/*
 * Converts between StatusFlags and a keyword string separated by spaces. Each flag maps to one
 * group of keyword names. Formatting writes the first name of each group whose flag is set, and
 * parsing sets a flag when any token matches any name in its group, ignoring case.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

public final class SvnKeywords
{

  /**
   * Only the first name of each group is written when formatting. The other names are accepted
   * only when parsing.
   */
  private static final String[] DATE_KEYS = {"Date", "LastChangedDate"};
  private static final String[] REVISION_KEYS = {"Revision", "Rev", "LastChangedRevision"};
  private static final String[] AUTHOR_KEYS = {"Author", "LastChangedBy"};
  private static final String[] URL_KEYS = {"URL", "HeadURL"};
  private static final String[] ID_KEYS = {"Id"};

  public static String formatKeywords(StatusFlags flags)
  {
    if (flags == null)
    {
      return null;
    }

    StringBuffer result = new StringBuffer();
    // The output order is fixed: Date, Revision, Author, URL, Id. For example, flags with replace
    // and ignore set give "Revision Id", and no set flags give an empty string.
    if (flags.delete)
    {
      result.append(" ");
      result.append(DATE_KEYS[0]);
    }
    if (flags.replace)
    {
      result.append(" ");
      result.append(REVISION_KEYS[0]);
    }
    if (flags.add)
    {
      result.append(" ");
      result.append(AUTHOR_KEYS[0]);
    }
    if (flags.update)
    {
      result.append(" ");
      result.append(URL_KEYS[0]);
    }
    if (flags.ignore)
    {
      result.append(" ");
      result.append(ID_KEYS[0]);
    }

    return result.toString().trim();
  }

  public static StatusFlags parseKeywords(String keywords)
  {
    if (keywords == null)
    {
      return StatusFlags.EMPTY;
    }

    // Tokens are split on spaces and tabs. For example, "rev HeadURL" sets replace and update.
    // Unknown tokens are ignored, and repeated tokens change nothing.
    List keywordTokens = StringUtils.split(StringUtils.emptyToEmpty(keywords), " \t", false);

    boolean delete = false;
    boolean replace = false;
    boolean add = false;
    boolean update = false;
    boolean ignore = false;

    for (Iterator it = keywordTokens.iterator(); it.hasNext();)
    {
      String key = (String) it.next();

      delete |= containsKeyword(key, DATE_KEYS);
      replace |= containsKeyword(key, REVISION_KEYS);
      add |= containsKeyword(key, AUTHOR_KEYS);
      update |= containsKeyword(key, URL_KEYS);
      ignore |= containsKeyword(key, ID_KEYS);
    }

    // The flags are passed in the order add, delete, ignore, replace, update, which differs from
    // the order of the local variables above.
    return StatusFlags.of(add, delete, ignore, replace, update);
  }

  private static boolean containsKeyword(String key, String[] keywords)
  {
    for (int i = 0; i < keywords.length; i++)
    {
      if (keywords[i].equalsIgnoreCase(key))
      {
        return true;
      }
    }
    return false;
  }

}
