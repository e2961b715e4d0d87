package billing;

// Stand-in for the Play Billing library's fixed results, named as the callers use them.
public final class Results {
    public static final Result i = new Result(0, "");
    public static final Result c = new Result(3, "Billing service unavailable on device.");
    public static final Result d = new Result(5, "Client is already in the process of connecting to billing service.");
    public static final Result e = new Result(5, "Invalid product type.");
    public static final Result DISCONNECTED = new Result(-1, "Service disconnected.");
    public static final Result NOT_SUPPORTED = new Result(-2, "Feature not supported.");
    public static final Result TIMEOUT = new Result(-3, "Timed out.");

    private Results() {
    }
}
