// Stands in for the in-app review ReviewInfo result.
package h2;

public final class b_2 {
}
