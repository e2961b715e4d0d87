/*
 * Handles billing callbacks for the single "premium_upgrade" in-app product, keeping
 * BannerAdActivity's billing state current. After setup it marks billing ready and queries
 * purchases. If the user is not yet pro, it also requests product details and stores the returned
 * details on the activity. Purchase results recompute isPro, acknowledge a pending purchase, save
 * the flag as IS_PRO and reload the pro status.
 */
package app.promo;

import billing.AcknowledgeParams;
import billing.Client;
import billing.LogEvent;
import billing.ProductBuilder;
import billing.ProductEntry;
import billing.ProductDetails;
import billing.ProductQuery;
import billing.QueryTask;
import billing.Result;
import billing.Results;
import callbacks.MultiCallback;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.BA;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class PurchaseHandler {
    public final BannerAdActivity act;
    public PurchaseHandler(BannerAdActivity act) {
        this.act = act;
    }

    /**
     * Only response code 0 counts as success. For other codes nothing changes, and billingReady
     * stays as it was.
     */
    public void onBillingSetupFinished(Result result) {
        if (result.responseCode == 0) {
            act.billingReady = true;
            act.queryPurchases();
            if (!act.isPro) {
                ArrayList<ProductEntry> products = new ArrayList();
                ProductBuilder builder = new ProductBuilder();
                builder.productId = "premium_upgrade";
                builder.productType = "inapp";
                products.add(new ProductEntry(builder));
                ProductQuery params = new ProductQuery();
                if (products.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                } else {
                    Set<String> productTypes = new HashSet();
                    Iterator<ProductEntry> iterator = products.iterator();

                    while(iterator.hasNext()) {
                        ProductEntry product = iterator.next();
                        // "play_pass_subs" entries are left out of the type count. Any two other
                        // distinct types among the products throw.
                        if (!"play_pass_subs".equals(product.productType)) {
                            productTypes.add(product.productType);
                        }
                    }

                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    } else {
                        params.products = com.google.android.gms.internal.play_billing.e_2.k(products);
                        ProductQuery queryProductDetailsParams = new ProductQuery();
                        queryProductDetailsParams.products = params.products;
                        PurchaseHandler listener = new PurchaseHandler(act);
                        Client client = act.billingClient;
                        // Each of the three failure paths logs an event and then reports to a
                        // fresh handler with an empty details list: client not ready
                        // (DISCONNECTED), details unsupported (NOT_SUPPORTED), or submit returning
                        // null (the client's connection result).
                        if (!client.isReady()) {
                            Result billingResult = Results.DISCONNECTED;
                            client.log(LogEvent.create(2, 7, billingResult));
                            listener.onProductDetailsResponse(billingResult, new ArrayList());
                        } else if (!client.productDetailsSupported) {
                            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Querying product details is not supported.");
                            Result billingResult = Results.NOT_SUPPORTED;
                            client.log(LogEvent.create(20, 7, billingResult));
                            listener.onProductDetailsResponse(billingResult, new ArrayList());
                        } else if (client.submit(new QueryTask(client, queryProductDetailsParams, listener, 0), 30000L, new BA(client, 13, listener), client.handler()) == null) {
                            Result billingResult = client.connectionResult();
                            client.log(LogEvent.create(25, 7, billingResult));
                            listener.onProductDetailsResponse(billingResult, new ArrayList());
                        }
                    }
                }
            }
        }
    }

    /**
     * The && stops get(0) from running unless the code is 0. The first entry is stored as the
     * activity's billingListener only when its id is "premium_upgrade".
     */
    public void onProductDetailsResponse(Result billingResult, ArrayList productDetailsList) {
        if (billingResult.responseCode == 0 && ((ProductDetails) productDetailsList.get(0)).productId.equals("premium_upgrade")) {
            final ProductDetails productDetails = (ProductDetails) productDetailsList.get(0);
            act.billingListener = productDetails;
            final String productDetailsToken = productDetails.offer().offerToken;
        }
    }

    /**
     * A successful response resets isPro to false and rebuilds it from the list. An empty or null
     * list therefore revokes pro, while a failed response keeps the current flag and saved value.
     */
    public void onPurchasesResponse(Result billingResult, List list) {
        if (billingResult.responseCode == 0) {
            act.isPro = false;

            if (list != null && !list.isEmpty()) {
                for (Object p : list) {
                    Purchase purchase = (Purchase) p;
                    if (purchase.a().contains("premium_upgrade")) {
                        JSONObject json = ((Purchase)p).c;
                        // purchaseState defaults to 1. The ternary maps 4 to 2 and every other
                        // value to 1, so any state except 4, including a missing one, grants pro.
                        // For example, state 0 grants it and state 4 does not.
                        if ((json.optInt("purchaseState", 1) == 4 ? 2 : 1) == 1) {
                            act.isPro = true;
                            try {
                                int state = json.optInt("purchaseState", 1);
                                if (state == 4) break;
                                // The acknowledged flag defaults to true, so a purchase without
                                // the field is not acknowledged again. The token is read from
                                // "token", falling back to "purchaseToken".
                                if(!json.optBoolean("acknowledged", true)) {
                                    String token = json.optString("token", json.optString("purchaseToken"));
                                    if (token != null) {
                                        AcknowledgeParams params = new AcknowledgeParams();
                                        params.purchaseToken = token;
                                        act.billingClient.acknowledgePurchase(params, new MultiCallback(20));
                                    } else  throw new IllegalArgumentException("Purchase token must be set");
                                }
                                // Scanning stops at the first matching purchase that grants pro,
                                // whether or not acknowledging succeeded.
                                break;
                            } catch (Exception e) {
                                break;
                            }

                        }
                    }
                }
            }

            // The flag is saved before loadProStatus runs, so that method sees the new value.
            act.prefs.edit().putBoolean("IS_PRO", act.isPro).apply();
            act.loadProStatus();
        }
    }
}
