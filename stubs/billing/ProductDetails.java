package billing;

import java.util.List;

// Stand-in for Play Billing product details. Nothing in the stand-ins creates one; a test may.
public final class ProductDetails {
    public String productId;
    public Offer oneTimeOffer;
    public List<Offer> subscriptionOffers;

    public Offer offer() {
        return oneTimeOffer;
    }

    public static final class Offer {
        public String offerToken;
    }
}
