package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

/**
 * An action that replaces a range of lines in one text with a range of lines taken from another text.
 */
public final class ChangeCommand extends BaseAction
{
	/**
	 * Resolves start and end lines on both sides now and keeps them for a later perform2().
	 */
	public static ChangeCommand create(OwnedItem targetCell, ConflictSide target, OwnedItem fromCell,
	                                    ConflictSide from, String description, Icon icon)
	{
		TextDocument targetDocument = target.getDocument();
		TextBlockLine targetLine = TreeNavigator.nearestStartSlot(targetDocument, targetCell);
		TextBlockLine targetEnd = TreeNavigator.nearestEndSlot(targetDocument, targetCell);

		TextDocument fromDocument = from.getDocument();
		TextBlockLine fromLine = TreeNavigator.nearestStartSlot(fromDocument, fromCell);
		TextBlockLine fromEnd = TreeNavigator.nearestEndSlot(fromDocument, fromCell);

		return new ChangeCommand(target, targetLine, targetEnd, from, fromLine, fromEnd, fromCell, description, icon);
	}

	/**
	 * Same line resolution as create(), but the change is applied at once instead of being kept as
	 * an action.
	 */
	public static void apply(OwnedItem targetCell, ConflictSide target, OwnedItem fromCell,
						   ConflictSide from)
	{
		TextDocument targetDocument = target.getDocument();
		TextBlockLine targetLine = TreeNavigator.nearestStartSlot(targetDocument, targetCell);
		TextBlockLine targetEnd = TreeNavigator.nearestEndSlot(targetDocument, targetCell);

		TextDocument fromDocument = from.getDocument();
		TextBlockLine fromLine = TreeNavigator.nearestStartSlot(fromDocument, fromCell);
		TextBlockLine fromEnd = TreeNavigator.nearestEndSlot(fromDocument, fromCell);

		applyChange(target, targetLine, targetEnd, from, fromLine, fromEnd, fromCell);
	}

	public static ChangeCommand createWithTarget(ConflictSide target, TextBlockLine targetBegin,
											   TextBlockLine targetEnd, ConflictSide owner, TextBlockLine ownerBegin,
		                                    TextBlockLine ownerEnd, HashableItem replaceWith, String description, Icon icon)
	{
		return new ChangeCommand(target, targetBegin, targetEnd, owner, ownerBegin, ownerEnd, replaceWith, description, icon);
	}

	/**
	 * The side named fromSide is the one modified: its range is removed and the lines of target's
	 * range are inserted in its place. fromSide's document must be in modified state, and both
	 * sides must differ.
	 */
	private static void applyChange(ConflictSide target, TextBlockLine toBegin, TextBlockLine toEnd,
								   ConflictSide fromSide, TextBlockLine fromBegin, TextBlockLine fromEnd, HashableItem replaceWith)
	{
		TextDocument toDocument = target.getDocument();
		TextDocument fromDocument = fromSide.getDocument();
		Assertions2.isTrue(fromDocument.isModifiedState());
		Assertions2.isTrue(target != fromSide);

		// A negative offset means a boundary line failed isAttached(), so nothing is changed.
		int offset = findInsertOffset(fromDocument, fromBegin, fromEnd);
		if(offset < 0)
		{
			return;
		}

		int length = lengthOfRange(fromBegin, fromEnd);

		// With no start line, the new lines go after the last element.
		int appendAt;
		if(fromBegin != null)
		{
			appendAt = fromBegin.getIndex();
		}
		else
		{
			appendAt = fromDocument.rootElement.getElementCount();
		}

		fromSide.setCaretPosition(offset);

		// Each bracket is ended in finally, so a failure still closes it: first the removal of this
		// side's range, then the insertion of the other side's lines at the same offset.
		fromDocument.listeners.beginRemoval(offset, length);
		try
		{
			// All lines are collected before any is removed, so removals cannot shift the line
			// numbers being looked up.
			List removeLines = collectLines(fromDocument, fromBegin, fromEnd);
			for(Iterator iterator = removeLines.iterator(); iterator.hasNext();)
			{
				TextBlockLine removeLine = (TextBlockLine)iterator.next();
				fromDocument.rootElement.removeLine(removeLine);
			}
		}
		finally
		{
			fromDocument.listeners.end();
		}

		List replaceWithLines = collectLines(toDocument, toBegin, toEnd);
		fromDocument.listeners.beginInsertion(offset, lengthOfRange(toBegin, toEnd));
		try
		{
			for(int i = 0; i < replaceWithLines.size(); i++)
			{
				TextBlockLine replaceWithLine = (TextBlockLine)replaceWithLines.get(i);
				String text = replaceWithLine.getText();
				// Each collected line must end with one newline character. An empty text would
				// throw here.
				text = text.substring(0, text.length() - 1); // remove newline
				// Lines are inserted at consecutive indexes appendAt, appendAt + 1 and so on, each
				// tagged with replaceWith.
				fromDocument.replaceAt(text, replaceWith, appendAt + i);
			}
		}
		finally
		{
			fromDocument.listeners.end();
		}
	}

	/**
	 * leftRange and rightRange hold the start and end of the left side's range. leftEnd and
	 * rightEnd hold the start and end of the right side's range. perform2() modifies the right
	 * side.
	 */
	private final ConflictSide left;
	private final TextBlockLine leftRange;
	private final TextBlockLine rightRange;
	private final ConflictSide right;
	private final TextBlockLine leftEnd;
	private final TextBlockLine rightEnd;
	private final HashableItem target;


	// --- construction ---
	private ChangeCommand(ConflictSide left, TextBlockLine leftRange, TextBlockLine rightRange, ConflictSide right, 
										TextBlockLine leftEnd, TextBlockLine rightEnd, HashableItem target,
	                                    String description, Icon icon)
	{
		// The sides, target, description and icon must be non-null. Range lines may be null.
		Assertions2.notNull(left);
		Assertions2.notNull(right);
		Assertions2.notNull(target);
		Assertions2.notNull(description);

		Assertions2.notNull(icon);

		this.left = left;
		this.leftRange = leftRange;
		this.rightRange = rightRange;
		this.right = right;
		this.leftEnd = leftEnd;
		this.rightEnd = rightEnd;
		this.target = target;

		setDescription(description);
		setIcon(icon);
	}

	public final void perform2()
	{
		applyChange(left, leftRange, rightRange, right, leftEnd, rightEnd, target);
	}

	/**
	 * If both bounds are null, returns 0; if only the end is set, the document length; if only the
	 * start is set, 0. It returns -1 when either bound fails isAttached().
	 */
	private static int findInsertOffset(TextDocument doc, TextBlockLine leftBegin, TextBlockLine leftEnd)
	{
		int off;
		if (leftBegin == null || leftEnd == null)
		{
			if(leftEnd != null)
			{
				off = doc.getLength();
			}
			else
			{
				off = 0;
			}
		}
		else
		{
			if (!leftBegin.isAttached() || !leftEnd.isAttached())
			{
				return -1;
			}

			off = leftBegin.getOffset();
		}
		return off;
	}

	/**
	 * Returns 0 for a missing bound, a bound failing isAttached(), or a start after the end.
	 * Otherwise it is the end's start offset plus its rebalance() minus the start's offset.
	 */
	private static int lengthOfRange(TextBlockLine leftBegin, TextBlockLine leftEnd)
	{
		int leng;
		if (leftBegin == null || leftEnd == null)
		{
			leng = 0;
		}
		else
		{
			if (leftBegin.isAttached() && leftEnd.isAttached())
			{
				if (leftBegin.getIndex() > leftEnd.getIndex())
				{
					leng = 0;
				}
				else
				{
					leng = leftEnd.getOffset() + leftEnd.getWeight() - leftBegin.getOffset();
				}
			}
			else
			{
				leng = 0;
			}
		}
		return leng;
	}

	/**
	 * Collects lines inclusively; from line 3 to line 5 gives three lines. Null, reversed or
	 * Detached bounds give an empty list.
	 */
	private static List collectLines(TextDocument doc, TextBlockLine from, TextBlockLine to)
	{
		List fromLines;
		if (from == null || to == null)
		{
			fromLines = Collections.EMPTY_LIST;
		}
		else
		{
			if (from.isAttached() && to.isAttached())
			{
				if(from.getIndex() > to.getIndex())
				{
					fromLines = Collections.EMPTY_LIST;
				}
				else
				{
					fromLines = new ArrayList();
					for (int lineNumber = from.getIndex(); lineNumber <= to.getIndex(); lineNumber++)
					{
						TextBlockLine line = doc.rootElement.getLine(lineNumber);
						fromLines.add(line);
					}
				}
			}
			else
			{
				fromLines = Collections.EMPTY_LIST;
			}
		}

		return fromLines;
	}
}
