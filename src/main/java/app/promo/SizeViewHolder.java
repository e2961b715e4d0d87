/*
 * Caches the image and label views of a board-size grid cell for reuse.
 */
package app.promo;

import android.widget.ImageView;
import android.widget.TextView;

public final class SizeViewHolder {
    public ImageView image;
    public TextView label;
}
