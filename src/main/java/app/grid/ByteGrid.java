/*
 * Holds a fixed grid of bytes indexed as cells[y][x], with a text dump that shows only 0 and 1
 * values.
 */
package app.grid;

public final class ByteGrid {
  public final byte[][] cells;
  public final int width;
  public final int height;

  public ByteGrid(int width, int height) {
    cells = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public final byte get(int x, int y) {
    return cells[y][x];
  }

  public final void set(int x, int y, int value) {
    // The cast keeps only the low eight bits, so 257 is stored as 1.
    cells[y][x] = (byte) value;
  }

  public final void setBit(int x, int y, boolean value) {
    cells[y][x] = (byte) (value ? 1 : 0);
  }

  @Override
  public final String toString() {
    int w = width;
    int h = height;
    StringBuilder sb = new StringBuilder(w * 2 * h + 2);

    for (int y = 0; y < h; ++y) {
      byte[] row = cells[y];
      for (int x = 0; x < w; ++x) {
        // Other values print as two spaces, so a row {1, 5} gives " 1  " and then a newline.
        switch (row[x]) {
          case 0:
            sb.append(" 0");
            break;
          case 1:
            sb.append(" 1");
            break;
          default:
            sb.append("  ");
            break;
        }
      }
      sb.append('\n');
    }
    return sb.toString();
  }
}
