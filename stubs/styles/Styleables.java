// Stand-in for the library's styleable arrays: the dialog layout attrs generated from attrs.xml.
package styles;

import com.meldatia.game.colorpuzzle.R;

public final class Styleables {
    // 0 android:layout, 1 buttonIconDimen, 2 buttonPanelSideLayout, 3 listItemLayout, 4 listLayout,
    // 5 multiChoiceItemLayout, 6 showTitle, 7 singleChoiceItemLayout
    public static final int[] dialogLayout = R.styleable.AlertDialog;
}
