package billing;

// Stand-in for the Play Billing product-query entry builder.
public final class ProductBuilder {
    public String productId, productType;
}
