package dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Kind 5 (the only one used): a click dismisses the dialog given as target.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((DialogInterface) this.target).dismiss();
    }
}
