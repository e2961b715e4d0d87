/*
 * Robolectric tests of MainActivity's surroundings: Back and exit handling, the day-counted review
 * prompt kept in default shared preferences, the promo chosen from a saved list with images from a
 * local HTTP server, the keep-screen-on timeout, and banner and interstitial ads. Each test starts
 * activities through launch(), which idles the main looper and waits for promo loader threads, and
 * drives time with idle(). Preferences persist across launches within a test, so the review tests
 * read counters written by earlier launches.
 */
package com.meldatia.game.colorpuzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.promo.InterstitialAnimationListener;
import app.promo.PromoItem;
import app.promo.PromoLoader;
import app.promo.PurchaseHandler;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sun.net.httpserver.HttpServer;
import holder.TargetHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** Around the game: Back and exit, rate prompt, promo, keeping the screen on, ads. */
@RunWith(RobolectricTestRunner.class)
public class AroundTest {
    private static final String STORE = "https://play.google.com/store/";
    /**
     * Preference keys of the review prompt: the count of days the app was opened, that count at
     * the last request, and the number of requests so far.
     */
    private static final String DAYS = "IARR_OPEN_DAYS_COUNT", ASKED = "IARR_LAST_REQUESTED_AT_COUNT",
            ASKS = "IARR_NUM_REQUESTS";

    @Before
    public void setUp() {
        // Every launch then skips the first-run path.
        p().edit().putBoolean("FIRST_RUN", false).commit();
    }

    @Test
    public void backInFreeGameShowsExitDialog() throws Exception {
        MainActivity a = launch();
        a.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // With no promo loaded, the dialog image shows the same drawable the promo falls back to
        // when no list is saved.
        assertEquals(2131165342, shadowOf(((ImageView) d.findViewById(2131230936)).getDrawable()).getCreatedFromResId());
        // One button closes the dialog and keeps the activity; the other finishes it without
        // starting anything.
        d.findViewById(2131230935).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(2131230934).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        a = launch();
        a.onBackPressed();
        // Tapping the image opens a store search and also finishes.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(2131230936).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString().startsWith(STORE + "search?q=pub:"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void backInProGameAsksToPressAgain() throws Exception {
        MainActivity a = launch();
        goPro(a);
        a.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shows(a.findViewById(android.R.id.content), "Press again to exit"));
        // The flag set by the first press is still up 1 ms before the two-second mark and down
        // just after it.
        idle(1999);
        assertTrue(a.exitRequested);
        idle(2);
        // Only now may Back be pressed again: within 2 s it would exit the JVM
        assertFalse(a.exitRequested);
        a.onBackPressed();
        assertTrue(a.exitRequested);
        assertFalse(a.isFinishing());
    }

    @Test
    public void reviewRequestedOnTenthDay() throws Exception {
        // A launch after days(9) brings the count to 10, yet nothing is requested while the store
        // package is missing.
        days(9);
        launch();
        assertEquals(10, p().getInt(DAYS, 0));
        assertFalse(p().contains(ASKS) || p().contains(ASKED));

        install("com.android.vending");
        days(9);
        launch();
        assertEquals(10, p().getInt(ASKED, 0));
        assertEquals(1, p().getInt(ASKS, 0));
    }

    @Test
    public void reviewRules() throws Exception {
        install("com.android.vending");
        days(8);
        launch();
        // A second launch on the same day adds no day: 8 becomes 9, not 10.
        launch();
        assertEquals(9, p().getInt(DAYS, 0));
        assertFalse(p().contains(ASKS));
        p().edit().putBoolean("IS_PRO", true).commit();
        days(9);
        launch();
        assertEquals(10, p().getInt(DAYS, 0));
        assertFalse(p().contains(ASKS));
        p().edit().putBoolean("IS_PRO", false).commit();
        // Each row is {day count before launch, expected ASKED, expected ASKS}; a negative first
        // value instead sets ASKS to its absolute value. Traced: day 10 asks, days 11 and 130 do
        // not, day 131 asks again 121 days after 10, ASKS is then forced to 3, day 301 makes the
        // fourth request, and day 451 makes none though 150 days have passed.
        int[][] steps = {{9, 10, 1}, {10, 10, 1}, {129, 10, 1}, {130, 131, 2}, {-3, 0, 0}, {300, 301, 4},
                {450, 301, 4}};
        for (int[] s : steps) {
            if (s[0] < 0) {
                p().edit().putInt(ASKS, -s[0]).commit();
                continue;
            }
            days(s[0]);
            launch();
            assertEquals(s[0] + 1, p().getInt(DAYS, 0));
            assertEquals(s[1], p().getInt(ASKED, 0));
            assertEquals(s[2], p().getInt(ASKS, 0));
        }
    }

    @Test
    public void promoFromSavedList() throws Exception {
        HttpServer server = serve();
        try {
            MainActivity a = launch();
            PromoItem p = a.promoInfo;
            // With a stale promo and no saved list the loader falls back to the default type, no
            // image and an empty title.
            p.update("com.old", null, 0, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "");
            new PromoLoader(p, a).run();
            assertEquals(2131165342, p.type);
            assertNull(p.image);
            assertEquals("", p.title);

            list(a, "com.promo.game G " + url(server, "p"));
            // A run may end with no entry chosen, so the loader runs up to 60 times until the
            // image arrives.
            for (int n = 0; n < 60 && p.image == null; n++) {
                new PromoLoader(p, a).run();
            }
            assertEquals("com.promo.game", p.title);
            a.onBackPressed();
            ImageView img = ShadowAlertDialog.getLatestAlertDialog().findViewById(2131230936);
            // The dialog shows the served bitmap, recognised by the colour serve() paints.
            assertEquals(0xFF2266AA, ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(0, 0));
            img.performClick();
            assertEquals(STORE + "apps/details?id=com.promo.game",
                    shadowOf(a).getNextStartedActivity().getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void promoListRules() throws Exception {
        HttpServer server = serve();
        TimeZone zone = TimeZone.getDefault();
        try {
            MainActivity a = launch();
            install("com.a.inst");
            // Lines with fewer than three space-separated parts get a tab and a URL appended;
            // com.a.b's first URL serves a single byte, not an image, yet com.a.b is still chosen.
            String[] lines = {"com.a.g G x " + url(server, "g"), "com.a.b A " + url(server, "bad") + " " + url(server, "b"),
                    "com.a.r GR", "com.a.i I", "com.a.n N", "org.a.o G", a.getPackageName() + " G", "com.a.inst G"};
            StringBuilder text = new StringBuilder();
            for (String line : lines) {
                text.append(line.split(" ").length > 2 ? line : line + "\t" + url(server, "x")).append("\n");
            }
            list(a, text.toString());
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // Titles over 60 runs depend on the default time zone: com.a.i appears only in the
            // second zone, while com.a.r, com.a.n, org.a.o, the app's own package and the
            // installed com.a.inst never appear.
            assertEquals(Set.of("", "com.a.g", "com.a.b"), picks(a));
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals(Set.of("", "com.a.g", "com.a.b", "com.a.i"), picks(a));
        } finally {
            // The default zone is JVM-wide, so it is restored for later tests.
            TimeZone.setDefault(zone);
            server.stop(0);
        }
    }

    @Test
    public void screenStaysOnUntilThreeIdleMinutes() throws Exception {
        MainActivity a = launch();
        View v = a.keepScreenOnView;
        assertTrue(v.getKeepScreenOn());
        // The screen stays on after 170 s idle and is released by 190 s; a touch turns it on again
        // and another 190 s releases it.
        idle(170000);
        assertTrue(v.getKeepScreenOn());
        idle(20000);
        assertFalse(v.getKeepScreenOn());
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(v.getKeepScreenOn());
        idle(190000);
        assertFalse(v.getKeepScreenOn());
    }

    @Test
    public void adsBannerAndInterstitial() throws Exception {
        MainActivity a = launch();
        LinearLayout box = a.adContainer;
        AdView ad = (AdView) box.getChildAt(0);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The banner box is 50 dp high, converted to pixels with the display density.
        assertEquals(Math.round(50 * a.getResources().getDisplayMetrics().density), box.getLayoutParams().height);

        // A load with no ad unit id fails; the banner turns visible only when the retry 10 s later
        // runs with the id restored.
        ad.setAdUnitId(null);
        ad.setVisibility(View.INVISIBLE);
        a.loadBanner();
        ad.setAdUnitId("unit");
        idle(9999);
        assertEquals(View.INVISIBLE, ad.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, ad.getVisibility());

        InterstitialAd first = a.interstitialAd;
        // System.currentTimeMillis is the host's clock here: move the last showing back instead
        a.lastInterstitialTime -= 170000;
        // 170 s after the last showing the interstitial is held back; at 181 s it shows, and
        // idling then loads a fresh one.
        roundSolved(a);
        assertFalse(first.shown);
        a.lastInterstitialTime -= 11000;
        roundSolved(a);
        assertTrue(first.shown);
        idle(0);
        assertNotNull(a.interstitialAd);
        assertNotSame(first, a.interstitialAd);

        // Going Pro removes the banner view and drops its reference.
        goPro(a);
        assertEquals(0, box.getChildCount());
        assertNull(a.bannerAd);
    }

    private static MainActivity launch() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        // PromoLoader is a Thread; joining every live one lets the loads started by the launch
        // finish before the test reads promo state.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof PromoLoader) {
                t.join();
            }
        }
        return a;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static SharedPreferences p() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void days(int n) {
        // The last open date is reset so that the next launch counts a new day, making the count n
        // + 1.
        p().edit().putInt(DAYS, n).putString("IARR_LAST_OPEN_DATE", "").commit();
    }

    private static void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void goPro(MainActivity a) throws Exception {
        // A purchased premium_upgrade answer turns the activity Pro.
        new PurchaseHandler(a).onPurchasesResponse(billing.Results.i,
                List.of(new Purchase("{\"productId\":\"premium_upgrade\",\"purchaseState\":1}")));
        assertTrue(a.isPro);
    }

    private static void roundSolved(MainActivity a) {
        // A pulse view is set as drop() would for a solved board, then the listener's end is fired
        // by hand to run the after-round step.
        a.pulseView = new ImageView(a);
        new InterstitialAnimationListener(new TargetHolder(a)).onAnimationEnd(null);
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Serves on a free local port a 4 x 4 PNG in one colour for every path except /bad, which gets
     * one byte.
     */
    private static HttpServer serve() throws Exception {
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF2266AA);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            byte[] body = x.getRequestURI().getPath().equals("/bad") ? new byte[] {1} : png;
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        s.start();
        return s;
    }

    private static String url(HttpServer s, String path) {
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/" + path;
    }

    private static void list(MainActivity a, String text) throws Exception {
        // The promo list is read from ads.txt in the app's files directory.
        try (FileWriter w = new FileWriter(new File(a.getFilesDir(), "ads.txt"))) {
            w.write(text + "\n");
        }
    }

    /**
     * Collects the titles of 60 loader runs on a fresh PromoItem, so every entry a run can choose
     * shows up in the set.
     */
    private static Set<String> picks(MainActivity a) {
        Set<String> titles = new HashSet<>();
        PromoItem p = new PromoItem();
        for (int n = 0; n < 60; n++) {
            new PromoLoader(p, a).run();
            titles.add(p.title);
        }
        return titles;
    }
}
