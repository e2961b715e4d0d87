package billing;

// Stand-in for the Play Billing flow options the purchase menu sets on the flow params builder.
public final class FlowOptions {
    public boolean enabled;

    public FlowOptions(int kind) {
    }
}
