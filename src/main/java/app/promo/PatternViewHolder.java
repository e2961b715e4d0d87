/*
 * Caches a cell's image and label views so recycled grid cells skip repeated lookups.
 */
package app.promo;

import android.widget.ImageView;
import android.widget.TextView;

public final class PatternViewHolder {
    public ImageView image;
    public TextView label;
}
