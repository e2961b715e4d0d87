package com.google.android.gms.internal.ads;

import billing.FlowOptions;
import billing.ProductDetailsParams;

import java.util.ArrayList;

// Stand-in for the billing-flow params builder: e the ProductDetailsParams list, f the options;
// f() checks the list and returns the builder itself as the params for Client.launchFlow.
public final class Nl {
    public ArrayList<ProductDetailsParams> e;
    public FlowOptions f;

    public Nl(int kind) {
    }

    public Nl f() {
        if (e == null || e.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        return this;
    }
}
