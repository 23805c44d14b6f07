/*
 * Static helpers on a TextViewport's text area that find the line at the caret, scroll a token to
 * a chosen fraction of the view height, and move the caret to a token's start.
 */
package talvatra;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Caret and scroll helpers for text viewports.
 */
public final class EditorScroll {
    public static TextBlockLine getTokenAtCaret(TextViewport panel) {
        final ConflictSide side = panel.textArea;
        final int caretPosition = side.getCaretPosition();
        // A negative caret position gives null instead of a lookup.
        if (caretPosition < 0) return null;
        return side.getDocument().rootElement.findLine(caretPosition);
    }

    public static void scrollToFraction(TextViewport panel, NodePair2 token, double fraction) {
        Assertions2.isTrue(0.0 <= fraction && fraction <= 1.0);

        final ConflictSide side = panel.textArea;
        final Rectangle visibleRect = panel.getViewRect();
        final int viewportHeight = visibleRect.height;
        // Keeps x within [0, text width minus view width]; the max with 0 keeps the range valid
        // when the text is narrower than the view.
        final int x = Ranges.clamp(0, visibleRect.x, Math.max(0, side.getWidth() - visibleRect.width));
        final int tokenTop = RowGeometry.topOfNode(side, token);
        final int tokenBottom = RowGeometry.bottomOfNode(side, token);
        final double tokenMiddle = tokenTop + (tokenBottom - tokenTop) * 0.5;

        // Puts the token's middle at the given fraction of the viewport: top 1000, bottom 1020,
        // height 400 and fraction 0.5 give middle 1010 and proposal 1010 - 200 = 810, which stays
        // 810 within [0, 1000] and is then limited to [0, text height - 400].
        final int scrollProposal = NumberRounding.roundToInt(tokenMiddle) - NumberRounding.roundToInt(viewportHeight * fraction);
        final int scrollRange = Ranges.clamp(0, scrollProposal, tokenTop); // don't scroll down too far
        final int y = Ranges.clamp(0, scrollRange, side.getHeight() - viewportHeight); // do not scroll too far down

        panel.setViewPosition(new Point(x, y));
    }

    public static void moveCaretToToken(TextViewport panel, NodePair2 token) {
        final ConflictSide side = panel.textArea;
        final TextBlockLine startLine;
        // A token with no start line or a negative start offset leaves the caret where it is.
        if ((startLine = RevisionNodes.getStartNode(token)) == null) return;
        final int startOffset;
        if ((startOffset = startLine.getStartOffset()) < 0) return;
        side.setCaretPosition(startOffset);
    }
}
