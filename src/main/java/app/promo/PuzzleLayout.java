package app.promo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class PuzzleLayout {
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
    public int levelIndex;
    public int pieceType;
    public int score;
    public int startRow;
    public int startColumn;
    public int stars;
    public int endRow;
    public int endColumn;
    public int moves;

    public final int getHeight() {
        return PuzzleLayout.LAYOUTS[this.levelIndex].split(",").length + this.startRow;
    }

    public final int getWidth() {
        return PuzzleLayout.LAYOUTS[this.levelIndex].split(",")[0].length() + this.startColumn;
    }

    // cells outside the layout count as not filled
    public final boolean isFilledCell(int row, int column) {
        String[] split = PuzzleLayout.LAYOUTS[this.levelIndex].split(",");
        boolean z = false;
        try {
            if (split[row].charAt(column) == '0') {
                z = true;
            }
        } catch (Exception unused) {
        }
        return z;
    }

    @
            Override
    public final String toString() {
        return this.pieceType + "," + this.levelIndex + "," + this.startRow + "," + this.startColumn + "," + this.endRow + "," + this.endColumn + "," + this.moves + "," + this.score + "," + this.stars;
    }
}
