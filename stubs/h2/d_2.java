// Stands in for the review request runnable: kind 0 is the request, kind 1 runs it on the service.
package h2;

import G1.f;
import i2.i_2;

public final class d_2 implements Runnable {
    public final h2.f manager;
    public final i_2 service;
    public final f source;
    public final d_2 request;
    public final int kind;

    public d_2(h2.f manager, f source, f source2, int kind) {
        this.manager = manager;
        this.service = null;
        this.source = source;
        this.request = null;
        this.kind = kind;
    }

    public d_2(i_2 service, f source, d_2 request, int kind) {
        this.manager = null;
        this.service = service;
        this.source = source;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            request.run();
        } else {
            source.a.d(new b_2());
        }
    }
}
