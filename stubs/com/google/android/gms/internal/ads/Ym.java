// Stands in for a task listener; kind 27 drops a finished review task source from the service.
package com.google.android.gms.internal.ads;

import G1.c;
import G1.f;
import G1.p_2;
import i2.i_2;

public final class Ym implements c {
    public final i_2 service;
    public final int kind;
    public final f source;

    public Ym(i_2 service, int kind, f source) {
        this.service = service;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void i(p_2 task) {
        if (kind == 27) {
            synchronized (service.f) {
                service.e.remove(source);
            }
        }
    }
}
