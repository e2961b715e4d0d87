package billing;

// Stand-in for the Play Billing result: a response code and a debug message.
public final class Result {
    public final int responseCode;
    public final String debugMessage;

    public Result(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
