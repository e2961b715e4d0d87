package com.google.android.gms.internal.ads;

import app.promo.PurchaseHandler;
import billing.Client;
import billing.LogEvent;
import billing.Results;
import com.google.android.gms.internal.play_billing.h_2;

import java.util.ArrayList;

// Stand-in for the billing query timeout action: kind 12 for the purchases query, 13 for
// product details. It reports a timeout result with an empty list.
public final class BA implements Runnable {
    public final Client client;
    public final int kind;
    public final PurchaseHandler handler;

    public BA(Client client, int kind, PurchaseHandler handler) {
        this.client = client;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        client.log(LogEvent.create(24, kind == 12 ? 9 : 7, Results.TIMEOUT));
        if (kind == 12) {
            handler.onPurchasesResponse(Results.TIMEOUT, h_2.h);
        } else {
            handler.onProductDetailsResponse(Results.TIMEOUT, new ArrayList<>());
        }
    }
}
