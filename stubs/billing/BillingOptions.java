package billing;

// Stand-in for the Play Billing client options; the stand-in client reads none of them.
public final class BillingOptions {
    public BillingOptions(int kind) {
    }
}
