package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into tokens. isBoundary tells whether next continues the token that previous
 * belongs to.
 */
public abstract class Tokenizer {

  public abstract boolean isBoundary(char previous, char next, boolean backwards);

  /**
   * Gives the tokens and their start offsets; the offsets hold one more entry, the text length.
   */
  public final ColumnSpec split(String text) {
    final List tokens = new ArrayList();
    final List starts = new ArrayList();
    int start = 0;
    for (int i = 1; i <= text.length(); i++) {
      if (i == text.length() || !isBoundary(text.charAt(i - 1), text.charAt(i), false)) {
        tokens.add(text.substring(start, i));
        starts.add(Integer.valueOf(start));
        start = i;
      }
    }
    final int[] indexes = new int[starts.size() + 1];
    for (int i = 0; i < starts.size(); i++) {
      indexes[i] = ((Integer) starts.get(i)).intValue();
    }
    indexes[starts.size()] = text.length();
    return new ColumnSpec((String[]) tokens.toArray(new String[tokens.size()]), indexes);
  }
}
