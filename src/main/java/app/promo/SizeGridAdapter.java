/*
 * Builds grid cells that preview board sizes. Each cell is a blocky gradient with one square per
 * board cell, labelled "N×N". All positions share the four corner colours. The drawable for each
 * position is cached in drawables, and the selected index gets a highlighted background. Before
 * use, drawables must have at least sizes.length null slots, and colors must have at least four
 * entries.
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

public final class SizeGridAdapter extends BaseAdapter {
    public Context context;
    public Drawable[] drawables;
    public int[] sizes;
    public int[] colors;
    public int size;
    public int selected;

    @Override
    public int getCount() {
        return sizes.length;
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
        SizeViewHolder holder;
        int size = this.size;
        // New cells get a holder tag and a fixed square image of size px. Recycled cells take the
        // holder from their tag and skip the sizing.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.size_item, null);
            holder = new SizeViewHolder();
            holder.image = convertView.findViewById(R.id.image);
            holder.label = convertView.findViewById(R.id.label);
            ViewGroup.LayoutParams p = holder.image.getLayoutParams();
            p.width = p.height = size;
            holder.image.setLayoutParams(p);
            holder.image.setPadding(0, 0, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (SizeViewHolder) convertView.getTag();
        }

        int boardSize = sizes[position];
        Drawable[] drawables = this.drawables;
        if (drawables[position] == null) {
            Resources resources = context.getResources();
            // Integer division sets the block size. For size 120 and boardSize 9, pixel is 13 and
            // the image is 117 px. A board size above size gives 0, which makes createBitmap fail.
            int pixel = size / boardSize;

            Bitmap bitmap;
            bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            bitmap.setPixel(0, 0, colors[0]);
            bitmap.setPixel(1, 0, colors[1]);
            bitmap.setPixel(1, 1, colors[2]);
            // Corners are filled clockwise from top-left, and filtered upscaling from 3×3 to
            // boardSize×boardSize blends them.
            bitmap.setPixel(0, 1, colors[3]);
            for (int i = 3; i <= boardSize; i++) bitmap = Bitmap.createScaledBitmap(bitmap, i, i, true);
            Bitmap canvasBitmap = Bitmap.createBitmap(pixel * boardSize, pixel * boardSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);

            Paint p = new Paint();
            p.setAntiAlias(false);
            p.setFilterBitmap(false);
            // Drawing without filtering into the pixel×boardSize square enlarges each source pixel
            // into a sharp block.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, pixel * boardSize, pixel * boardSize),p);

            drawables[position] = new BitmapDrawable(resources, canvasBitmap);
        }

        holder.image.setBackground(drawables[position]);
        // (char)215 is the multiplication sign, so a board size of 9 is labelled "9×9".
        holder.label.setText("" + boardSize + "" + (char)215 + "" + boardSize);
        // Resource 0 removes a highlight left on a recycled view.
        convertView.setBackgroundResource(position == selected ? R.drawable.selectable : 0);

        return convertView;
    }
}
