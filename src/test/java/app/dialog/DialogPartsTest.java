/*
 * Robolectric tests of the dialog helpers: DialogLayoutHelper's theme defaults, scroll indicators
 * and panel choice, and MenuClickListener's item clicks on a DialogHost. Each test gets a fresh
 * activity, host dialog and helper from setUp.
 */
package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.meldatia.game.colorpuzzle.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogPartsTest {
    private Activity activity;
    private DialogHost host;
    private DialogLayoutHelper helper;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        host = new DialogHost(activity);
        // The helper is built from the host and the host's own window, which the first test checks
        // for the no-title feature.
        helper = new DialogLayoutHelper(activity, host, host.getWindow());
    }

    @Test
    public void helperReadsThemeDefaultsAndDropsTheTitle() {
        // OR-ing the four resource ids gives 0 only if each one is 0.
        assertEquals(0, helper.layoutResId | helper.listLayoutResId | helper.singleChoiceItemLayoutResId | helper.listItemLayoutResId);
        assertTrue(helper.showTitle);
        assertTrue(host.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }

    @Test
    public void indicatorsShowOnlyWhileTheViewCanScrollTheirWay() {
        ScrollView scroll = new ScrollView(activity);
        View tall = new View(activity);
        tall.setMinimumHeight(300);
        scroll.addView(tall);
        // A 100 px viewport over a 300 px child sits at the top: it can scroll down but not up, so
        // only the down indicator shows.
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        scroll.measure(exactly, exactly);
        scroll.layout(0, 0, 100, 100);
        View up = new View(activity);
        View down = new View(activity);
        DialogLayoutHelper.updateScrollIndicators(scroll, up, down);
        assertEquals(View.INVISIBLE, up.getVisibility());
        assertEquals(View.VISIBLE, down.getVisibility());
        // Null indicators must be accepted without throwing.
        DialogLayoutHelper.updateScrollIndicators(scroll, null, null);
    }

    @Test
    public void resolvePanelPicksDetachesAndInflates() {
        FrameLayout parent = new FrameLayout(activity);
        FrameLayout panel = new FrameLayout(activity);
        View fallback = new View(activity);
        parent.addView(fallback);
        // A non-null first panel wins and the fallback is removed from its parent.
        assertSame(panel, DialogLayoutHelper.resolvePanel(panel, fallback));
        assertNull(fallback.getParent());
        assertSame(panel, DialogLayoutHelper.resolvePanel(panel, new View(activity)));
        // A ViewStub needs a parent to inflate, so each stub is added to parent first; the
        // inflated layout is recognised by its image child.
        ViewStub stub = new ViewStub(activity, R.layout.color_item);
        parent.addView(stub);
        assertNotNull(DialogLayoutHelper.resolvePanel(stub, null).findViewById(R.id.image));
        stub = new ViewStub(activity, R.layout.color_item);
        parent.addView(stub);
        assertNotNull(DialogLayoutHelper.resolvePanel(null, stub).findViewById(R.id.image));
        // With no first panel a plain fallback view is returned as it is, and two nulls give null.
        assertSame(panel, DialogLayoutHelper.resolvePanel(null, panel));
        assertNull(DialogLayoutHelper.resolvePanel(null, null));
    }

    @Test
    public void listClickCallsTheListenerAndDismissesOnlyWhenFlagged() {
        ButtonClickConfig config = new ButtonClickConfig();
        List<Object> calls = new ArrayList<>();
        config.listener = (dialog, which) -> calls.addAll(Arrays.asList(dialog, which));
        ListView list = new ListView(activity);
        list.setOnItemClickListener(new MenuClickListener(config, 0, helper));
        // The host is shown first so that isShowing can tell whether the click dismissed it.
        host.show();
        list.performItemClick(null, 2, 2);
        // The listener gets the host as dialog and the clicked position as which.
        assertEquals(Arrays.asList(host, 2), calls);
        assertTrue(host.isShowing());
        config.dismissOnClick = true;
        list.performItemClick(null, 1, 1);
        assertFalse(host.isShowing());
    }
}
