package billing;

// Stand-in for the Play Billing acknowledge-purchase parameters.
public final class AcknowledgeParams {
    public String purchaseToken;
}
