package billing;

// Stand-in for one Play Billing product-query entry: a product id and its type ("inapp").
public final class ProductEntry {
    public final String productId, productType;

    public ProductEntry(ProductBuilder builder) {
        this.productId = builder.productId;
        this.productType = builder.productType;
    }
}
