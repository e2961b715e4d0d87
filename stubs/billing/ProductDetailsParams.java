package billing;

import util.FieldHolder;

// Stand-in for the Play Billing per-product flow parameters, built from a FieldHolder
// (first: the ProductDetails, second: the offer token or null).
public final class ProductDetailsParams {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductDetailsParams(FieldHolder holder) {
        this.productDetails = (ProductDetails) holder.first;
        this.offerToken = (String) holder.second;
    }
}
