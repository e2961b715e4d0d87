package billing;

import app.promo.PurchaseHandler;
import com.google.android.gms.internal.play_billing.h_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Stand-in for the Play Billing background query: the owned-purchases query (two-argument
// constructor) or the product-details query. With no billing service there is nothing to ask,
// so it posts the client's connection result and an empty list to the handler on the main thread.
public final class QueryTask implements Callable<Void> {
    public final Client client;
    public final ProductQuery query;
    public final PurchaseHandler handler;
    public final boolean productDetails;

    public QueryTask(Client client, PurchaseHandler handler) {
        this.client = client;
        this.query = null;
        this.handler = handler;
        this.productDetails = false;
    }

    public QueryTask(Client client, ProductQuery query, PurchaseHandler handler, int kind) {
        this.client = client;
        this.query = query;
        this.handler = handler;
        this.productDetails = true;
    }

    @Override
    public Void call() {
        final Result result = client.connectionResult();
        client.handler().post(() -> {
            if (productDetails) {
                handler.onProductDetailsResponse(result, new ArrayList<>());
            } else {
                handler.onPurchasesResponse(result, h_2.h);
            }
        });
        return null;
    }
}
