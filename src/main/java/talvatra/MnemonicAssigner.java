/*
 * Chooses keyboard mnemonic characters for buttons and labelled form fields so that no two share a
 * character. Each added control is wrapped as an ExpressionTokenizer; one with a positive
 * getLength only reserves a character, the rest wait in items. assignAll sorts each pending item's
 * tokens by how often their upper-case text occurs across all pending items, then repeatedly gives
 * each item its first free allowed character until a pass assigns nothing. The full variant runs
 * assignAll after each add; the compact one needs an explicit call.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class MnemonicAssigner {

  public static MnemonicAssigner createCompact() {
    return new MnemonicAssigner(false);
  }

  public static MnemonicAssigner createFull() {
    return new MnemonicAssigner(true);
  }

  /**
   * Both this and getInstance return a new compact assigner on each call; no instance is shared.
   */
  public static MnemonicAssigner create() {
    return createCompact();
  }

  public static MnemonicAssigner getInstance() {
    return createCompact();
  }

  private final List items = new ArrayList();
  private final Set usedChars = new HashSet();
  private final boolean autoAssign;

  protected MnemonicAssigner(final boolean assign) {
    this.autoAssign = assign;
  }

  public void addButton(final AbstractButton button) {
    Assertions2.notNull(button);

    addItem(ButtonMnemonicAdapter.create(button));
  }

  /**
   * Uses the label component when it is a JLabel, else the input component when it is a button;
   * any other editor raises IllegalArgumentException.
   */
  public void addEditor(final FormField editor) {
    Assertions2.notNull(editor);

    final JComponent labelComponent = editor.getComponent();
    if (labelComponent instanceof JLabel) {
      addItem(MnemonicLabelModel.fromLabel((JLabel)labelComponent));
      return;
    }

    final JComponent component = editor.getInputComponent();
    if (component instanceof AbstractButton) {
      addItem(ButtonMnemonicAdapter.create((AbstractButton) component));
      return;
    }

    throw new IllegalArgumentException("Unsupported editor " + ObjectDumper.dump(editor));
  }

  public void add(final FormField editor) {
    addEditor(editor);
  }

  public void addItem(final FormField editor) {
    addEditor(editor);
  }

  /**
   * The copy keeps the reserved characters but no pending items, so controls added to it avoid
   * characters already taken here.
   */
  public MnemonicAssigner copy() {
    final MnemonicAssigner copy = new MnemonicAssigner(autoAssign);
    copy.usedChars.addAll(usedChars);
    return copy;
  }

  /**
   * current holds the item count before each pass and the loop stops when two passes start with
   * the same count. E.g. 3 items: pass one starts at 3 and assigns 2, pass two starts at 1 and
   * assigns none, pass three starts at 1 again and the loop ends. With no items it stops after one
   * pass.
   */
  public void assignAll() {
    sortByRemaining();

    int previous;
    int current = 0;
    do {
      previous = current;
      current = items.size();

      for (final Iterator iterator = items.iterator(); iterator.hasNext(); ) {
        final ExpressionTokenizer item = (ExpressionTokenizer) iterator.next();
        final Character next = pickChar(item, usedChars);

        if (next != null) {
          usedChars.add(next);
          // Assigned items leave the list, so later passes retry only items still without a
          // character.
          iterator.remove();
        }
      }
    }
    while (current != previous);
  }

  private void sortByRemaining() {
    final Map counts = countOccurrences();

    final Comparator comparator = new Comparator() {
      public int compare(final Object o1, final Object o2) {
        return Comparisons.compareLong(countOf(o1, counts), countOf(o2, counts));
      }

      private int countOf(final Object item, final Map m) {
        final Counter counter = (Counter) m.get(((UpperCaseToken) item).upperText);
        Assertions2.notNull(counter);
        return counter.count;
      }
    };

    for (final Iterator iterator = items.iterator(); iterator.hasNext(); ) {
      final ExpressionTokenizer item = (ExpressionTokenizer) iterator.next();
      item.sortTokens(comparator);
    }
  }

  private Map countOccurrences() {
    // Counts only pending items; items that just reserved a character are not in items.
    final Map counts = CollectionFactory.createMap();
    for (final Iterator iterator = items.iterator(); iterator.hasNext(); ) {
      final ExpressionTokenizer item = (ExpressionTokenizer) iterator.next();

      final List tokens = item.getTokens();
      for (final Iterator iterator1 = tokens.iterator(); iterator1.hasNext(); ) {
        final UpperCaseToken token = (UpperCaseToken) iterator1.next();
        final String key = token.upperText;

        final Counter counter = (Counter) counts.get(key);
        if (counter != null) {
          counter.increment();
        }
        else {
          counts.put(key, new Counter(1));
        }
      }
    }
    return counts;
  }

  private void addItem(final ExpressionTokenizer item) {
    if (item == null) return;

    final int length;
    if ((length = item.getLength()) > 0) {
      // Positive-length items are never handed to pickChar.
      usedChars.add(new Character((char) length));
    }
    else {
      items.add(item);
    }

    if (autoAssign) {
      assignAll();
    }
  }

  /**
   * Scans by column: the first character of every word, then every second character, and so on;
   * words shorter than the column drop out. The first unused character is marked on the item at
   * token position plus column and returned. A character isAllowedChar rejects ends that column
   * early. E.g. words OPEN and OK with O taken: column 0 finds O twice, column 1 yields P. Returns
   * null once every word is used up.
   */
  private static Character pickChar(final ExpressionTokenizer item, final Set usedChars) {
    final List row = new ArrayList(item.getTokens());

    int col = 0;
    while (row.size() > 0) {
      for (final Iterator iterator = row.iterator(); iterator.hasNext(); ) {
        final UpperCaseToken token = (UpperCaseToken) iterator.next();
        final String word = token.upperText;

        if (col >= word.length()) {
          iterator.remove();
          continue;
        }

        final char key = word.charAt(col);
        if (!isAllowedChar(key)) {
          break;
        }

        final Character mnemonic = new Character(key);
        if (!usedChars.contains(mnemonic)) {
          item.handleSeparator(key, token.position + col);
          return mnemonic;
        }
      }
      col++;
    }

    return null;
  }

  private static boolean isAllowedChar(final char ch) {
    if (ch >= '0' && ch <= '9') return true;

    if (ch >= 'A' && ch <= 'Z') return true;

    // Only digits, A to Z and the upper-case umlauts pass, so lower-case letters are never chosen.
    if (ch == 'Ä' || ch == 'Ö' || ch == 'Ü') return true;

    return false;
  }
}
