package billing;

import java.util.List;

// Stand-in for the Play Billing product-details query parameters: the list of ProductEntry.
public final class ProductQuery {
    public List<?> products;
}
