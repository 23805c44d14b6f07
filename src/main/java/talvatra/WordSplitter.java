package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into its words, in lower case; anything but letters and digits separates words.
 */
public final class WordSplitter {
  public final List split(String text) {
    final List words = new ArrayList();
    final StringBuffer word = new StringBuffer();
    for (int i = 0; i <= text.length(); i++) {
      final char ch = i < text.length() ? text.charAt(i) : ' ';
      if (Character.isLetterOrDigit(ch)) {
        word.append(Character.toLowerCase(ch));
      } else if (word.length() > 0) {
        words.add(word.toString());
        word.setLength(0);
      }
    }
    return words;
  }
}
