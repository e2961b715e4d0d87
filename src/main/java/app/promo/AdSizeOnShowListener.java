/*
 * Sizes the dialog's preview image when the dialog appears, using the anchor view's width at show
 * time. It then pads the image's parent layout by the same margin, so the image plus padding fills
 * that width.
 */
package app.promo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldatia.game.colorpuzzle.MainActivity;

public final class AdSizeOnShowListener
        implements DialogInterface.OnShowListener {
    public final MainActivity activity;
    public final View anchorView;
    public final ImageView previewImage;

    public AdSizeOnShowListener(MainActivity mainActivity, View view, ImageView imageView) {
        this.activity = mainActivity;
        this.anchorView = view;
        this.previewImage = imageView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int width = this.anchorView.getWidth();
        // The padding is 1/32 of the width on each side. For a width of 640, padding is 20, the
        // image is 600 wide and 600*309/528 = 351 tall, because integer division truncates 351.13.
        int padding = width / 32;
        int imageWidth = width - padding * 2;
        int imageHeight = imageWidth * 309 / 528;
        this.activity.setViewSize(this.previewImage, imageWidth, imageHeight);
        // The cast needs the preview image to sit directly inside a LinearLayout. Any other parent
        // throws ClassCastException.
        LinearLayout linearLayout = (LinearLayout) this.previewImage.getParent();
        linearLayout.setPadding(padding, padding, padding, padding);
    }
}
