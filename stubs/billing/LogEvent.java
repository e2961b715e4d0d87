package billing;

// Stand-in for the Play Billing log record: why (reason), for which operation, with which result.
public final class LogEvent {
    public final int reason, operation;
    public final Result result;

    private LogEvent(int reason, int operation, Result result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static LogEvent create(int reason, int operation, Result result) {
        return new LogEvent(reason, operation, result);
    }

    // An informational event with no result.
    public static LogEvent b(int operation) {
        return new LogEvent(0, operation, null);
    }
}
