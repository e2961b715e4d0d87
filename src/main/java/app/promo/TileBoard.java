package app.promo;

import java.util.ArrayList;

/**
 * The board: its size and its tiles. toString() writes "rows;columns;tile;tile;..." with each tile
 * as PuzzleLayout.toString(), and the String constructor reads exactly that back.
 */
public final class TileBoard {
    public int rows;
    public int columns;
    public ArrayList<PuzzleLayout> tiles = new ArrayList<>();

    public TileBoard() {
    }

    public TileBoard(String saved) {
        String[] parts = saved.split(";");
        this.rows = Integer.parseInt(parts[0]);
        this.columns = Integer.parseInt(parts[1]);
        for (int index = 2; index < parts.length; index++) {
            String[] values = parts[index].split(",");
            PuzzleLayout tile = new PuzzleLayout();
            tile.index = Integer.parseInt(values[0]);
            tile.layoutIndex = Integer.parseInt(values[1]);
            tile.startRow = Integer.parseInt(values[2]);
            tile.startColumn = Integer.parseInt(values[3]);
            tile.homeLeft = Integer.parseInt(values[4]);
            tile.homeTop = Integer.parseInt(values[5]);
            tile.left = Integer.parseInt(values[6]);
            tile.top = Integer.parseInt(values[7]);
            tile.group = Integer.parseInt(values[8]);
            this.tiles.add(tile);
        }
    }

    public final PuzzleLayout tile(int index) {
        return this.tiles.get(index);
    }

    // The tiles of index's group; a loose tile (group == -1) is a group of its own
    public final ArrayList<PuzzleLayout> group(int index) {
        PuzzleLayout tile = tile(index);
        ArrayList<PuzzleLayout> members = new ArrayList<>();
        for (PuzzleLayout other : this.tiles) {
            if (other == tile || (tile.group != -1 && other.group == tile.group)) {
                members.add(other);
            }
        }
        return members;
    }

    // The group's span in cells: {rows, columns}
    public final int[] span(int index) {
        int top = Integer.MAX_VALUE, left = Integer.MAX_VALUE, bottom = 0, right = 0;
        for (PuzzleLayout tile : group(index)) {
            top = Math.min(top, tile.startRow);
            left = Math.min(left, tile.startColumn);
            bottom = Math.max(bottom, tile.getEndRow());
            right = Math.max(right, tile.getEndColumn());
        }
        return new int[]{bottom - top, right - left};
    }

    // The group's smallest left margin
    public final int groupLeft(int index) {
        int left = Integer.MAX_VALUE;
        for (PuzzleLayout tile : group(index)) {
            left = Math.min(left, tile.left);
        }
        return left;
    }

    // The group's smallest top margin
    public final int groupTop(int index) {
        int top = Integer.MAX_VALUE;
        for (PuzzleLayout tile : group(index)) {
            top = Math.min(top, tile.top);
        }
        return top;
    }

    // True when every occupied cell ('1') of the shape at (row, col) is inside grid and free (-1)
    public static boolean fits(int row, int col, int layoutIndex, int[][] grid) {
        String[] shape = PuzzleLayout.LAYOUTS[layoutIndex].split(",");
        for (int r = 0; r < shape.length; r++) {
            for (int k = 0; k < shape[r].length(); k++) {
                if (shape[r].charAt(k) == '1') {
                    int y = row + r;
                    int x = col + k;
                    if (y < 0 || y >= grid.length || x < 0 || x >= grid[y].length || grid[y][x] != -1) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // Writes tileIndex into every occupied cell of the shape at (row, col)
    public static void place(int row, int col, int layoutIndex, int tileIndex, int[][] grid) {
        String[] shape = PuzzleLayout.LAYOUTS[layoutIndex].split(",");
        for (int r = 0; r < shape.length; r++) {
            for (int k = 0; k < shape[r].length(); k++) {
                if (shape[r].charAt(k) == '1') {
                    grid[row + r][col + k] = tileIndex;
                }
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder text = new StringBuilder().append(this.rows).append(';').append(this.columns);
        for (PuzzleLayout tile : this.tiles) {
            text.append(';').append(tile);
        }
        return text.toString();
    }
}
