/*
 * Click listener whose onClick ignores the click.
 */
package app.promo;

import android.view.View;

public final class NoOpClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
