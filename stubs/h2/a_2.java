// Stands in for the in-app review exception.
package h2;

import com.google.android.gms.common.api.Status;

public final class a_2 extends Exception {
    public final Status status;

    public a_2(Status status) {
        super(status.statusMessage);
        this.status = status;
    }
}
