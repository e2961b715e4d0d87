// Stand-in for the library's dialog click settings: the listener and the dismiss flag.
package app.dialog;

import android.content.DialogInterface;

public class ButtonClickConfig {
    public DialogInterface.OnClickListener listener;
    public boolean dismissOnClick;
}
