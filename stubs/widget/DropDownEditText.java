// Stand-in for the library's drop-down text field: an EditText owning a popup anchored to itself.
package widget;

import android.content.Context;
import android.widget.EditText;

public class DropDownEditText extends EditText {
    public final AnchoredPopup popup;

    public DropDownEditText(Context context) {
        super(context);
        popup = new AnchoredPopup(context);
        popup.anchorView = this;
    }

    public AnchoredPopup getInternalPopup() {
        return popup;
    }
}
