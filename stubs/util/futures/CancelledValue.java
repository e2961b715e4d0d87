// Stand-in for the library's marker stored as a cancelled future's value.
package util.futures;

public final class CancelledValue {
}
