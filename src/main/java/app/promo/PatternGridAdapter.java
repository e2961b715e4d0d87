/*
 * Builds grid cells that preview colour patterns as blocky gradients, labelled by their 1-based
 * position. Each pattern's bitmap is made once and cached in drawables by position. The selected
 * index gets a highlighted background. Before use, drawables must be allocated with at least
 * patterns.length null slots. Context, size and gridSize must also be set.
 */
package app.promo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class PatternGridAdapter extends BaseAdapter{
    public Context context;
    public Drawable[] drawables;
    public int[][] patterns;
    public int gridSize;
    public int size;
    /**
     * Index of the highlighted cell; a value matching no position highlights nothing.
     */
    public int selected;

    @Override
    public int getCount() {
        return patterns.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        int size = this.size;
        PatternViewHolder holder;
        // A new cell is inflated and its holder is stored as the view tag. Recycled cells reuse
        // that tag, so image sizing happens once per view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.pattern_item, null);
            holder = new PatternViewHolder();
            holder.image = convertView.findViewById(R.id.image);
            holder.label = convertView.findViewById(R.id.label);
            ViewGroup.LayoutParams p = holder.image.getLayoutParams();
            p.width = p.height = size;
            holder.image.setLayoutParams(p);
            holder.image.setPadding(0, 0, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (PatternViewHolder) convertView.getTag();
        }

        Drawable[] drawables = this.drawables;
        // Each drawable is built only on the first request for its position. Later calls,
        // including those for recycled views, reuse the cached one.
        if (drawables[position] == null) {
            Resources resources = context.getResources();

            int gridSize = this.gridSize;
            // Integer division sets the cell size. For size 100 and gridSize 7, pixel is 14 and
            // the image is 98 px, leaving 2 px empty. A gridSize of 0 throws ArithmeticException.
            int pixel = size / gridSize;
            int[] pattern = patterns[position];

            // The four pattern colours fill the corners clockwise from top-left: (0,0), (1,0),
            // (1,1), (0,1). Each pattern therefore needs at least four entries.
            Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            bitmap.setPixel(0, 0, pattern[0]);
            bitmap.setPixel(1, 0, pattern[1]);
            bitmap.setPixel(1, 1, pattern[2]);
            bitmap.setPixel(0, 1, pattern[3]);
            // Each step scales the bitmap up by one pixel per side with filtering, blending the
            // corners into a gradient: 3×3, 4×4, up to gridSize×gridSize. For gridSize of 2 or
            // less the loop does not run.
            for (int i = 3; i <= gridSize; i++) bitmap = Bitmap.createScaledBitmap(bitmap, i, i, true);
            Bitmap canvasBitmap = Bitmap.createBitmap(pixel * gridSize, pixel * gridSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);

            Paint p = new Paint();
            p.setAntiAlias(false);
            // With filtering and anti-aliasing off, each bitmap pixel becomes a sharp
            // pixel-by-pixel block instead of a smooth enlargement.
            p.setFilterBitmap(false);
            canvas.drawBitmap(bitmap, null,new Rect(0, 0, pixel * gridSize, pixel * gridSize),p);

            drawables[position] = new BitmapDrawable(resources, canvasBitmap);
        }

        holder.image.setBackground(drawables[position]);
        holder.label.setText("" + (position + 1));
        // Passing 0 clears the highlight on a recycled view that may still carry it from another
        // position.
        convertView.setBackgroundResource(position == selected ? R.drawable.selectable : 0);

        return convertView;
    }
}
