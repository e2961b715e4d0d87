package J0;

import java.util.List;

// Stand-in for the Play Billing purchases-updated listener.
public interface i_2 {
    void v(billing.Result result, List<?> purchases);
}
