// Stand-in for the library's future failure exception, with a code.
package errors;

public class FutureError extends Exception {
    public final int code;

    public FutureError(String message, int code) {
        super(message);
        this.code = code;
    }
}
