/*
 * Supplies grid cells that each show one icon resource from iconIds. The caller must set context,
 * iconIds, size and padding before the grid asks for views, because the cell count is
 * iconIds.length and every cell is sized from size and padding.
 */
package app.promo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class ColorGridAdapter extends BaseAdapter {
    public Context context;
    public int[] iconIds;
    public int size;
    public int padding;

    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Reuses convertView when the grid passes one back and only inflates color_item for new cells.
     * Each cell's image is squared to size minus twice the padding, with that padding inside it:
     * for size 60 and padding 6 the view is 48 px and the icon area is 36 px.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = View.inflate(context, R.layout.color_item, null);

        ImageView image = convertView.findViewById(R.id.image);

        ViewGroup.LayoutParams p = image.getLayoutParams();
        p.width = p.height = size - padding * 2;
        image.setLayoutParams(p);
        image.setPadding(padding, padding, padding, padding);
        image.setImageResource(iconIds[i]);

        return convertView;
    }
}
