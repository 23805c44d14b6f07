/*
 * Finds a spot for a rectangle of a given size inside a bounded area while avoiding occupied
 * rectangles. Candidates start at the top left. On overlap the candidate jumps right to the next
 * edge of an occupied rectangle in the same band; past the right bound it drops to the next row
 * edge, and past the bottom the search stops. The first candidate without overlap wins; failing
 * that, the one with the least overlap, or else the origin.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public final class WindowPlacer
{
	private static final MessageLog log = LogProvider.getLogger("q.smartPlacer");

	private final int maxHeight;
	private final int maxWidth;


	public WindowPlacer(Dimension maxSize)
	{
		Assertions2.notNull(maxSize);

		this.maxHeight = maxSize.height;
		this.maxWidth = maxSize.width;
	}

	public Point findFreePosition(Rectangle[] occupiedSpaces, Dimension itemSize)
	{
		// Clipping to the bounds means the first candidate, at the origin, always fits, so its
		// overlap is never negative.
		int width = Math.min(itemSize.width, this.maxWidth);
		int height = Math.min(itemSize.height, this.maxHeight);

		int overlap = 0;
		int currentX = 0;
		int currentY = 0;
		int bestOverlap = 0;
		int bestCandidateX = 0;
		int bestCandidateY = 0;
		int counter = 0;

		while (true) {
			// calculate all occupied spaces that overlap (and are not too wide or to high:
			// overlap indicates how much the objects overlap/stick together

			int myHeight = currentY + height;
			int myFirstX = currentX;
			int myLastX = myFirstX + width;

			if (myHeight > this.maxHeight) {
				overlap = -1;
			}
			else if (myLastX > this.maxWidth) {
				overlap = -2;
			}
			else {
				overlap = 0;

				for (int k = occupiedSpaces.length; k-- > 0; ) {
					int previousFirstX = occupiedSpaces[k].x;
					int previousLastX = occupiedSpaces[k].x + occupiedSpaces[k].width;
					int previousFirstY = occupiedSpaces[k].y;
					int previousLastY = occupiedSpaces[k].y + occupiedSpaces[k].height;

					if ((myFirstX < previousLastX) && (myLastX > previousFirstX)
							&& (currentY < previousLastY) && (myHeight > previousFirstY)) {

						int yFirst = Math.max(myFirstX, previousFirstX);
						int yLast = Math.min(myLastX, previousLastX);
						int yWidth  = yLast - yFirst;
						int yFirst1 = Math.max(currentY, previousFirstY);
						int yFirst2 = Math.min(myHeight, previousLastY);
						int yHeight = yFirst2 - yFirst1;

						// The score is the summed intersection area: with a 100x100 maximum, a
						// 30x20 item and one occupied rectangle at 0,0 sized 50x20, the origin
						// scores 30 * 20 = 600.
						overlap += yWidth * yHeight;
					}
				}
			}

			if (overlap == 0) { // No overlap, take this
				bestCandidateX = currentX;
				bestCandidateY = currentY;

				break;
			}

			// store the candidate with the smallest overlap
			if (counter == 0) {
				// The first overlap seeds bestOverlap while the best position stays at the origin.
				bestOverlap = overlap;
			}
			else if (overlap > 0 && overlap < bestOverlap) {
				bestOverlap = overlap;
				bestCandidateX = currentX;
				bestCandidateY = currentY;
			}

			// create new candidates by shifting the last position:
			if (overlap > 0) { // the object falls
				// Continuing the example, xPos starts at 100 - 30 = 70 and the occupied right edge
				// 50 lies between 0 and 70, so x becomes 50, where the item no longer overlaps and
				// is returned.
				int xPos = this.maxWidth;
				if (currentX < xPos -  width) {
					xPos -= width;
				}

				for (int xx = occupiedSpaces.length; xx-- > 0; ) {
					int objectLeft = occupiedSpaces[xx].x;
					int objectRight = occupiedSpaces[xx].x + occupiedSpaces[xx].width;
					int objectTop = occupiedSpaces[xx].y;
					int objectBottom = occupiedSpaces[xx].y + occupiedSpaces[xx].height;

					if ((currentY < objectBottom) && (myHeight > objectTop)) {
						if (myFirstX < objectRight && xPos > objectRight) {
							xPos = objectRight;
						}

						int tmp2 = objectLeft - width;
						if (myFirstX < tmp2 && xPos > tmp2) {
							xPos = tmp2;
						}
					}
				}

				currentX = xPos;
			}
			else if (overlap == -2) { // Object jumps to next layer:
				currentX = 0;
				// Here xPos holds the next y: the nearest bottom edge, or top edge minus height,
				// below currentY, starting from maxHeight - height when currentY is above that.
				int xPos = this.maxHeight;
				if (currentY < xPos -  height) {
					xPos -= height;
				}

				for (int xx = occupiedSpaces.length; xx-- > 0; ) {
					int yPos = occupiedSpaces[xx].y;
					int yPos2 = occupiedSpaces[xx].y + occupiedSpaces[xx].height;

					if ((currentY < yPos2) && (xPos > yPos2)) {
						xPos = yPos2;
					}
					int tmp2 = yPos - height;
					if (currentY < tmp2 && xPos > tmp2) {
						xPos = tmp2;
					}
				}
				currentY = xPos;
			}

			// Caps the search at 500 candidates and returns the best position found so far.
			if (++counter == 500) {
				log.warn("endless loop");

				break;
			}

			if (overlap == 0 || overlap == -1) { // Are we ready?
				break;
			}
		}

		return new Point(bestCandidateX, bestCandidateY);
	}
}
