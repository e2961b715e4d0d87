package J0;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.promo.PurchaseHandler;
import billing.Client;
import billing.Results;

// Stand-in for the Play Billing service connection. Binding succeeds only if a test installs a
// Play Store billing service; then the client is connected (state 2) and setup reports OK.
// No purchase is ever reported from here.
public final class q_2 implements ServiceConnection {
    public final Client client;
    public final PurchaseHandler handler;

    public q_2(Client client, PurchaseHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 2;
        handler.onBillingSetupFinished(Results.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
