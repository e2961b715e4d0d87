package billing;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.Nl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

// Stand-in for the Play Billing client. MainActivity.onCreate drives the connection itself;
// with no Play Store billing service the state stays 0 and nothing is ever bought.
// State a: 0 disconnected, 1 connecting, 2 connected, 3 closed.
public final class Client {
    public volatile int a;
    public final String b = "stand-in";
    public final Context e;
    public ServiceConnection h;
    public boolean productDetailsSupported;
    public final List<AcknowledgeParams> acknowledged = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "billing-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    // The purchases-updated listener is never called: no purchase flow ever runs here.
    public Client(BillingOptions options, Context context, J0.i_2 listener) {
        this.e = context;
    }

    public boolean isReady() {
        return a == 2;
    }

    // No billing service to report log events to.
    public void log(LogEvent event) {
    }

    public void i(LogEvent event) {
    }

    public Handler handler() {
        return mainHandler;
    }

    public Result connectionResult() {
        return a == 2 ? Results.i : Results.DISCONNECTED;
    }

    // Runs task in the background; if it is not done after timeout ms, cancels it and posts
    // onTimeout to handler. Returns null when the task can't be started.
    public Future<?> submit(Callable<?> task, long timeout, Runnable onTimeout, Handler handler) {
        final Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException ex) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeout);
        return future;
    }

    public Result launchFlow(Activity activity, Nl params) {
        if (!isReady()) {
            return Results.DISCONNECTED;
        }
        // No billing service to show a purchase screen.
        return Results.c;
    }

    // No billing service to acknowledge with: the request is only recorded.
    public void acknowledgePurchase(AcknowledgeParams params, callbacks.MultiCallback callback) {
        acknowledged.add(params);
    }
}
