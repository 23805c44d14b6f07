package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Two lines are alike when the characters left unchanged by a diff of their tokens make at least
 * half of the longer line.
 */
public final class TokenizerValidator implements PropertyValidator {

  private final Tokenizer tokenizer;

  public TokenizerValidator(Tokenizer tokenizer) {
    this.tokenizer = tokenizer;
  }

  public boolean check(String line1, String line2, ThrowingAction checker) throws AbortedException {
    return alike(line1, line2, new TextDiffer(tokenizer, tokenizer).listEntries(line1, line2, checker));
  }

  /**
   * blocks are the changed character ranges of both lines.
   */
  public static boolean alike(String line1, String line2, List blocks) {
    int changed1 = 0;
    int changed2 = 0;
    for (Iterator iterator = blocks.iterator(); iterator.hasNext();) {
      final ChangeBlock block = (ChangeBlock) iterator.next();
      changed1 += Math.max(0, block.leftCount());
      changed2 += Math.max(0, block.rightCount());
    }
    final int unchanged = Math.min(line1.length() - changed1, line2.length() - changed2);
    return 2 * unchanged >= Math.max(line1.length(), line2.length());
  }
}
