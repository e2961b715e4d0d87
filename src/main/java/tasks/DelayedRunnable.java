package tasks;

import app.layout.GlobalLayoutDispatcher;
import app.promo.BannerAdActivity;
import app.promo.BannerAdListener;

import com.meldatia.game.colorpuzzle.MainActivity;

/**
 * One runnable for every delayed or posted job; kind picks the job and how target is cast.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 13:
                // The banner retries after a failed load
                ((BannerAdListener) this.target).act.loadBanner();
                return;
            case 27:
                // Shows the banner, or removes it for Pro
                ((BannerAdActivity) this.target).loadBanner();
                return;
            case 28:
                // First run: the round starts on the first board
                ((MainActivity) ((GlobalLayoutDispatcher) this.target).target).enterDragMode();
                return;
            case 29:
                // Back as Pro: a press after two seconds is a first press again
                ((MainActivity) this.target).exitRequested = false;
                return;
            default:
        }
    }
}
