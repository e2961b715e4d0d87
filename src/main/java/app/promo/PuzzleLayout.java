/*
 * Describes one puzzle tile: a shape string from LAYOUTS whose rows are separated by commas and
 * where '0' marks a filled cell. The shape is placed at a start row and column and carries home
 * and current pixel positions plus a group. End row and column are the start plus the shape's row
 * count and first-row width. drawPolygon fills a closed path on a canvas.
 */
package app.promo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class PuzzleLayout {
    /**
     * points holds x,y pairs. It needs at least one pair and an even length, otherwise the array
     * access throws.
     */
    public static void drawPolygon(Canvas canvas, Paint paint, int color, float... points) {
        int index;
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (index = 2; index < points.length; index += 2) {
            path.lineTo(points[index], points[index + 1]);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
    public static final String[] LAYOUTS = {"1"};
    public int layoutIndex;
    public int index;
    public int top;
    public int startRow;
    public int startColumn;
    public int group;
    public int homeLeft;
    public int homeTop;
    public int left;

    public final int getEndRow() {
        // With the layout "1" there is one row, so endRow = startRow + 1. endColumn is likewise
        // startColumn + 1.
        return PuzzleLayout.LAYOUTS[this.layoutIndex].split(",").length + this.startRow;
    }

    public final int getEndColumn() {
        return PuzzleLayout.LAYOUTS[this.layoutIndex].split(",")[0].length() + this.startColumn;
    }

    // cells outside the layout count as not filled
    public final boolean isFilledCell(int row, int column) {
        String[] split = PuzzleLayout.LAYOUTS[this.layoutIndex].split(",");
        boolean result = false;
        try {
            if (split[row].charAt(column) == '0') {
                result = true;
            }
        } catch (Exception unused) {
        }
        return result;
    }

    @Override
    public final String toString() {
        // Fields are joined in this fixed order with no escaping, so any reader splitting on
        // commas must use the same order.
        return this.index + "," + this.layoutIndex + "," + this.startRow + "," + this.startColumn + "," + this.homeLeft + "," + this.homeTop + "," + this.left + "," + this.top + "," + this.group;
    }
}
