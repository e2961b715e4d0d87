/*
 * Runs a colour-arrangement puzzle in one Android activity. startGame blends a four-colour palette
 * into a gradient bitmap and builds a TileBoard of square tiles; rebuildBoard gives each tile an
 * ImageView in one flat colour sampled from that bitmap, and layoutTiles and finishArrange scatter
 * the tiles for dragging, packing them along an inward spiral and placing leftovers at random.
 * Tile positions live in each tile's left and top and reach the views only through
 * applyTileMargins. The static settings, puzzleBitmap and screen metrics are shared across
 * methods, and saveState keeps the board in the SAVED preference. onCreate must run first, because
 * it sets those statics and the views and also starts billing, ads and the review prompt.
 */
package com.meldatia.game.colorpuzzle;

import billing.LogEvent;
import billing.Results;

import app.promo.AdSizeOnShowListener;
import app.promo.BannerAdActivity;
import app.promo.ColorGridAdapter;
import app.promo.InterstitialLoadCallback;
import app.promo.PromoItem;
import app.promo.PromoLoader;
import app.promo.PurchaseHandler;
import app.promo.PuzzleLayout;
import app.promo.RateDialogClickListener;
import app.promo.TileBoard;
import app.promo.InterstitialRequestCallback;
import app.promo.ZoomClickListener;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import billing.BillingOptions;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.hK;
import com.google.android.gms.internal.play_billing.o_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.internal.PendingSourceRemover;
import com.google.android.play.core.review.internal.PlayCoreLogger;
import com.google.android.play.core.review.internal.ReviewErrors;
import com.google.android.play.core.review.internal.ReviewRequest;
import com.google.android.play.core.review.internal.ReviewService;

import dialog.DismissClickListener;

import android.view.ContextThemeWrapper;

import app.layout.PrefsHolder;
import app.layout.GlobalLayoutDispatcher;

import app.dialog.MenuClickListener;

import tasks.DelayedRunnable;

import touch.DragTouchListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Several fields this class assigns, such as context, bannerAd, interstitialAd, isPro,
 * billingClient, prefs and adContainer, are not declared here and come from BannerAdActivity.
 */
public class MainActivity extends BannerAdActivity {
   /**
    * Each row holds four ARGB colours as signed ints, which createColorBitmap puts at the
    * top-left, top-right, bottom-right and bottom-left corners in that order. A photo key "#n"
    * selects row n, and advancePhotoKey and selectedPhotoKey keep n below 252. An index outside
    * the table throws inside startGame's try block, so startGame returns false instead of
    * starting.
    */
   public static final int[][] colorPalettes = { { -39424, -256, -14254336, -10040065 },
         { -4784384, -16764160, -16724992, -1 }, { -26368, -13434880, -3407872, -256 },
         { -1, -16737793, -16764160, -16738048 }, { -1, -16737793, -16777165, -16777012 },
         { -1, -3368551, -5636096, -39424 }, { -13434829, -65281, -1, -65434 },
         { -6736999, -13395457, -1, -26368 }, { -10092493, -26198, -1, -26368 },
         { -39424, -256, -10053376, -16764058 }, { -16764109, -13395712, -1, -16750849 },
         { -154, -3368551, -5636096, -39424 }, { -8778943, -7520835, -1, -15565918 },
         { -2012524, -10812631, -6711040, -16399884 }, { -6724096, -10092442, -10048854, -1 },
         { -604386, -13261226, -13421722, -8623185 }, { -10969833, -3684094, -52378, -10092391 },
         { -14828526, -330163, -14174383, -15071171 }, { -11064514, -1824470, -3545485, -361580 },
         { -16752036, -7719036, -2523899, -10764204 }, { -4940070, -2623283, -3439307, -13157755 },
         { -509329, -13623021, -12243249, -14302482 }, { -11651786, -7489006, -795609, -5222950 },
         { -2655228, -1236145, -14342310, -15622693 }, { -3877783, -14390129, -9436994, -840354 },
         { -835102, -14022342, -7767170, -4026900 }, { -1199314, -7790797, -14243540, -10159588 },
         { -6128863, -5883530, -16743410, -4601139 }, { -6204595, -8511958, -1931673, -533766 },
         { -129077, -12450205, -9488752, -670998 }, { -1385341, -6987041, -8120008, -15115402 },
         { -12872386, -10020444, -3201979, -4809065 }, { -12354986, -10150353, -3848002, -8144618 },
         { -12699570, -6988394, -8413011, -13009341 }, { -1436863, -4898845, -12503590, -2898364 },
         { -1710014, -7980900, -13683895, -2610503 }, { -3238482, -13618128, -7455327, -9273870 },
         { -13651276, -14809232, -7270352, -3592219 }, { -1941465, -1712221, -16305746, -16383634 },
         { -9498316, -820494, -409431, -15483554 }, { -273755, -11455474, -5919687, -5372349 },
         { -16309429, -5657825, -10599559, -2751709 }, { -13722586, -10603261, -6580081, -15797863 },
         { -16488052, -13037769, -1535493, -7735236 }, { -5788830, -13027576, -16447220, -1674471 },
         { -6827343, -5555407, -13557013, -13461176 }, { -13348329, -6848130, -12784900, -5336060 },
         { -13823135, -4366265, -13139219, -9293904 }, { -2005525, -1585136, -13595534, -10797968 },
         { -968068, -13626351, -12629217, -8334299 }, { -2248869, -9475548, -16382133, -6464733 },
         { -13795012, -9193989, -10141573, -13361145 }, { -526292, -14903421, -8172221, -7372709 },
         { -5625072, -12776281, -5299311, -402897 }, { -15939105, -10278689, -1635227, -16561652 },
         { -9660645, -3803176, -1525948, -14919893 }, { -5964135, -15170698, -13497309, -5824475 },
         { -14610830, -1293442, -15800635, -12938588 }, { -6362787, -6133975, -10874315, -14597104 },
         { -14182709, -15065338, -8112666, -14877373 }, { -3328759, -410602, -9914628, -11926841 },
         { -15970059, -9000681, -373525, -13565407 }, { -4464990, -15243565, -13621468, -3051213 },
         { -1411006, -11516607, -15752648, -1051838 }, { -627454, -7798661, -7374473, -1131130 },
         { -2505973, -12608383, -1136983, -5701023 }, { -2368148, -6649653, -11649918, -9630205 },
         { -8322790, -14958600, -8613885, -660960 }, { -1356877, -11317603, -4872696, -858874 },
         { -9790930, -937641, -2860677, -10354061 }, { -2083466, -78745, -6259715, -7794790 },
         { -209592, -8909275, -15314335, -5345039 }, { -952154, -11459813, -10394887, -9517604 },
         { -16132317, -1971502, -4746705, -7197547 }, { -4400995, -778587, -15173138, -1678508 },
         { -8302614, -16232074, -5415287, -5456997 }, { -204272, -6224487, -13686470, -7043146 },
         { -16106954, -989394, -2423663, -13267768 }, { -14725662, -1378051, -14368651, -11591334 },
         { -13493612, -5165992, -2709648, -9592177 }, { -16330246, -4444728, -10730627, -12148631 },
         { -9311754, -2062285, -850548, -9609235 }, { -13358764, -12142550, -1445861, -2352492 },
         { -4227500, -12239028, -7952371, -3544520 }, { -1390222, -6653146, -15009129, -1178996 },
         { -8140070, -12886669, -10156707, -4562969 }, { -6954696, -13653657, -15196383, -4910535 },
         { -14253426, -4592635, -10217926, -2549037 }, { -8836095, -16606220, -8395820, -4674088 },
         { -2918279, -2565543, -2945267, -12712514 }, { -6267079, -6938573, -13802978, -11100781 },
         { -2363152, -1496228, -8577906, -11971405 }, { -7285425, -13736393, -12836356, -3981527 },
         { -14987089, -2359122, -401397, -7886287 }, { -569241, -14979647, -15050483, -10354327 },
         { -15157196, -7652817, -10178158, -332260 }, { -3408133, -12872995, -14018410, -11905995 },
         { -1303007, -1541994, -5052508, -9454694 }, { -5053908, -1832807, -15378041, -12612811 },
         { -268619, -9367121, -14063974, -3593339 }, { -4239521, -7140791, -691899, -4471755 },
         { -9630939, -9679124, -13516963, -15252143 }, { -1180500, -15051674, -7993712, -300428 },
         { -9242704, -499741, -11335905, -3104327 }, { -13955564, -3207761, -2775248, -7896866 },
         { -1891707, -4063877, -12947337, -13809508 }, { -8513740, -2108808, -4508139, -9082003 },
         { -9097158, -15833715, -4532538, -1933808 }, { -6655097, -3199639, -4102291, -1057916 },
         { -4899304, -3289889, -11046203, -16552646 }, { -5713173, -7427975, -12180635, -14313531 },
         { -8170612, -2887054, -7773632, -13347298 }, { -7002936, -5222897, -5447675, -13553038 },
         { -5542752, -11590582, -8826575, -12261191 }, { -11772136, -6071340, -4656436, -1164278 },
         { -4856609, -5997040, -13955570, -10870465 }, { -10996875, -15360365, -11476893, -1759498 },
         { -4024043, -13302479, -10861441, -5183965 }, { -15812163, -2532483, -9874340, -13997111 },
         { -1160877, -6875134, -15588971, -2575554 }, { -12531870, -1085617, -5631036, -14002518 },
         { -591393, -13464287, -6223026, -11567958 }, { -4383862, -819601, -9247438, -16674772 },
         { -10829092, -13624804, -447480, -6712265 }, { -959301, -1968579, -15710562, -13368216 },
         { -9871239, -14297557, -336290, -809966 }, { -5214814, -2646642, -4061285, -11915475 },
         { -10165409, -5928326, -7780863, -12709405 }, { -4658631, -3503674, -5167297, -7503354 },
         { -3950491, -13543670, -6803162, -16043414 }, { -136335, -13911402, -10092167, -6132495 },
         { -12589672, -12623941, -1157858, -742633 }, { -8778943, -7520835, -746380, -15565918 },
         { -2012524, -10812631, -3420112, -16399884 }, { -7645169, -12052137, -10627629, -476527 },
         { -5534164, -5144170, -1778390, -2544631 }, { -604386, -13261226, -14204048, -8623185 },
         { -10969833, -3684094, -1571302, -11073096 }, { -15351526, -5013325, -9756107, -14186607 },
         { -7429318, -14843527, -4295372, -5974839 }, { -5819998, -13384786, -2362885, -8587772 },
         { -14959431, -10668656, -15397054, -761008 }, { -8060834, -2729016, -13350523, -5335053 },
         { -12073326, -5501232, -12933415, -13616330 }, { -12166118, -6185650, -11864993, -2119507 },
         { -1590068, -2802286, -14854252, -6860480 }, { -4931045, -1976366, -14972583, -10801312 },
         { -4780927, -664061, -5599940, -10220395 }, { -14702086, -757707, -12575921, -4239484 },
         { -8347089, -12897510, -14046461, -6891381 }, { -8807155, -5630552, -10097704, -16288995 },
         { -10092925, -6601889, -3844641, -557824 }, { -4197434, -5620201, -15624773, -783275 },
         { -4000768, -582578, -10071496, -1607845 }, { -2704002, -10069569, -6161622, -7904443 },
         { -7803515, -2059224, -7790864, -13809355 }, { -15290733, -10989578, -1964938, -9748410 },
         { -13778772, -4471812, -1060522, -442500 }, { -5415797, -7205709, -13990167, -2804583 },
         { -737400, -6459895, -2589311, -10185791 }, { -580587, -1535331, -13498388, -3365049 },
         { -7215836, -9617870, -14153649, -12816706 }, { -9176589, -5352759, -9272000, -3448691 },
         { -12130879, -5450941, -16757168, -8023118 }, { -11766522, -2835587, -4284692, -9219170 },
         { -167415, -7546279, -8360072, -3600735 }, { -898011, -5699110, -1461604, -1009039 },
         { -15640075, -4770910, -16292566, -12979964 }, { -8468280, -6857178, -3185641, -3097496 },
         { -2769701, -11753075, -13303027, -3163269 }, { -10792789, -16195426, -68276, -963223 },
         { -3096334, -12739862, -8363099, -5659205 }, { -8848070, -1247528, -3682135, -5997283 },
         { -860282, -3149876, -856248, -15239866 }, { -15748007, -1653275, -4698774, -10192476 },
         { -7704884, -16378522, -13287010, -2542878 }, { -14264749, -10000230, -1705203, -6345868 },
         { -12828152, -3760479, -6261952, -10185386 }, { -2756172, -4600561, -6744779, -13315174 },
         { -3641562, -9457474, -11553190, -10148531 }, { -10267370, -8600275, -151872, -16217569 },
         { -1602264, -6412448, -14167921, -7610583 }, { -1598606, -9560635, -13337070, -9854634 },
         { -1608236, -10892043, -6512333, -16577887 }, { -3421107, -7881409, -13729761, -11230145 },
         { -16222438, -14339042, -12429192, -15277627 }, { -15740847, -14288900, -617992, -10591486 },
         { -5642755, -3505434, -13955736, -3501430 }, { -527960, -11006640, -1370745, -1415996 },
         { -12730834, -5288573, -347378, -16194632 }, { -13606892, -4870321, -8578731, -8062273 },
         { -839365, -9856855, -5118735, -7678938 }, { -8510975, -12076394, -6883988, -7754141 },
         { -16748584, -10389961, -8698808, -2130648 }, { -3865024, -1289270, -3783052, -16544456 },
         { -5200128, -7416478, -1623205, -13424041 }, { -15627044, -5623104, -5835896, -12846662 },
         { -1444518, -12064154, -11163704, -11848653 }, { -5958101, -10452485, -8111626, -2198581 },
         { -15550142, -14352299, -16681554, -15204973 }, { -11665951, -10478522, -6927405, -13476934 },
         { -1703808, -4303601, -6052174, -10006821 }, { -4661325, -10859884, -3746343, -489306 },
         { -12403384, -5247887, -14517070, -6530900 }, { -14329090, -4938562, -10400614, -5477150 },
         { -13819249, -7565869, -4932939, -2532078 }, { -16409266, -10863561, -7797295, -83743 },
         { -5157048, -6240761, -4851533, -1201146 }, { -15765183, -4721496, -7767326, -1326821 },
         { -7150685, -7265598, -13819352, -12327718 }, { -4786397, -2732742, -13916188, -12816309 },
         { -10348019, -16455886, -4852368, -216805 }, { -2389495, -8770475, -15634069, -12609107 },
         { -7390199, -11975649, -5324028, -2784760 }, { -10653990, -3797296, -5823847, -9763026 },
         { -7639400, -8496572, -10036801, -403068 }, { -3856294, -1446696, -15115492, -12462232 },
         { -11804705, -2660094, -10867326, -14906775 }, { -16551907, -8129101, -2346423, -11315521 },
         { -1010455, -3513190, -15555365, -2301964 }, { -3378639, -16363157, -7733765, -10728165 },
         { -3244952, -3747410, -993702, -6721016 }, { -6367517, -7504471, -11915361, -549506 },
         { -11950433, -2450507, -8406276, -16113475 }, { -7982889, -1457671, -4558278, -12297274 },
         { -16053956, -8642410, -10242317, -15021479 }, { -4881781, -2340625, -13890457, -9103776 },
         { -5259769, -10752585, -16031130, -3725553 }, { -6355693, -3557589, -410713, -9622755 },
         { -461679, -14637288, -14781498, -6653853 }, { -13780741, -8964407, -5087721, -15186325 },
         { -3569483, -15362970, -12318415, -8371951 }, { -11584441, -3847253, -15208453, -12696365 },
         { -2019237, -6221339, -465703, -7108440 }, { -9373466, -4276892, -12569037, -9826605 },
         { -12372447, -16686660, -1934181, -2150107 }, { -7423089, -3995317, -1915851, -12847152 },
         { -6546942, -1857457, -13744204, -1879649 }, { -2587520, -13944269, -9058935, -1929051 },
         { -15352777, -16196418, -14077444, -15512768 }, { -8040713, -15847361, -7288182, -3542680 },
         { -9056918, -4184433, -1207508, -12785733 }, { -1476008, -6956876, -16076225, -8178837 },
         { -1183022, -84376, -13214306, -1983743 }, { -148379, -2867440, -12171866, -14031616 },
         { -11299935, -5310219, -11126645, -3638753 }, { -15447492, -16386367, -15112215, -821204 },
         { -12097965, -3372932, -3913701, -9249869 }, { -16182710, -7132838, -5212350, -9664068 },
         { -8646378, -14251247, -10939477, -7092303 }, { -11703933, -1647150, -5214311, -2682040 },
         { -4099475, -7537395, -10315952, -11205342 } };
   /**
    * Shared gradient for the current game, columns × tileSize pixels square. startGame recycles
    * the previous bitmap when replacing it; rebuildBoard samples tile colours from it and
    * tintCorners samples its corner cells.
    */
   public static Bitmap puzzleBitmap;
   /**
    * Default shared preferences, assigned at the start of onCreate. The static helpers below read
    * and write it, so none of them may run before onCreate.
    */
   public static SharedPreferences settings;
   /**
    * Display dpi divided by 160, so 480 dpi gives 3.0. layoutTiles multiplies it by 4 to get its
    * smallest gap between cells, 12 px in that case.
    */
   public static float screenDensity;
   /**
    * Smaller of the display's width and height in pixels. startGame derives its board margin from
    * it, and updateMenuGrid its icon size and padding.
    */
   public static int screenMinSize;
   public final int[] columnOptions = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 };
   public final MainActivity activity = this;
   public final String is3DPrefKey = "IS_3D";
   /**
    * One listener shared by all tile views while the board is arranged; rebuildBoard and
    * enterDragMode attach it.
    */
   public final DragTouchListener dragListener = new DragTouchListener(2, this);
   public final String playedCountKey = "PLAYED_COUNT";
   /**
    * Model of the current board. Its tiles list runs parallel to tileViews, and its toString is
    * what saveState stores.
    */
   public TileBoard tileBoard;
   public RelativeLayout boardLayout;
   public ImageView nextPhotoView;
   /**
    * onBackPressed clears the animation running on this view and ignores any failure when the view
    * or its animation is absent.
    */
   public ImageView pulseView = null;
   public ImageView secondaryView = null;
   public ZoomControls zoomControls;
   /**
    * Board size in tiles. gridCols is also stored as COLS, and startGame divides the available
    * space by it to get tileSize.
    */
   public int gridRows;
   public int gridCols;
   /**
    * Side of one tile in pixels. The same value sizes the gradient's cells in createColorBitmap
    * and the packing cells in layoutTiles.
    */
   public int tileSize;
   public Random random;
   public int viewWidth;
   public int viewHeight;
   /**
    * Either "#n" for a row of colorPalettes or four comma-separated decimal colours. startGame
    * falls back to it when given a null or empty key.
    */
   public String currentPhotoKey;
   /**
    * Read from the IS_3D preference in onCreate. When true, rebuildBoard draws bevelled edges on
    * each piece.
    */
   public boolean is3D = true;
   /**
    * One ImageView per tile, index for index with tileBoard.tiles. rebuildBoard replaces the whole
    * array.
    */
   public ImageView[] tileViews;
   public int selectedTile = -1;
   /**
    * True while the tiles are scattered for dragging. It decides between drag and click listeners,
    * which menu icons appear, whether zoom controls show and the "Y" or "N" prefix of the saved
    * state. A solved rebuild clears it.
    */
   public boolean arranged;
   /**
    * When set, rebuildBoard lays the board out solved whatever it is asked, and startGame copies
    * arranged into pendingArrange. rebuildBoard clears it.
    */
   public boolean rebuildPending;
   /**
    * Consumed at the end of rebuildBoard, which then calls finishArrange to scatter the freshly
    * built tiles again.
    */
   public boolean pendingArrange;
   /**
    * True only on the launch that first reads FIRST_RUN. enterDragMode shows its hint once and
    * clears it.
    */
   public boolean showFirstRunHint;
   /**
    * Built in onCreate with equal start and end alpha, zero duration and fill-after, so it holds a
    * view at 35 percent opacity from the moment it starts.
    */
   public AlphaAnimation dimAnimation;
   /**
    * Time of the last updateMenuGrid call on the elapsedRealtime clock, used for that method's 500
    * ms skip.
    */
   public long lastMenuUpdateTime = 0L;
   /**
    * Set by a pro user's first back press. A back press while it is true ends the app.
    */
   public boolean exitRequested = false;
   /**
    * Created in onCreate only for non-pro users, and onBackPressed reads it only on the non-pro
    * branch.
    */
   public PromoItem promoInfo;
   public int touchStartX;
   public int touchStartY;
   public int dragOffsetX;
   public int dragOffsetY;
   public int lastTouchX;
   public int lastTouchY;

   /**
    * lastInteractionTime starts on the uptime clock and lastInterstitialTime on the wall clock,
    * both at construction. The ad and billing handles start empty and isPro starts false until
    * loadProStatus runs in onCreate.
    */
   public MainActivity() {
      this.keepScreenOnView = null;
      this.lastInteractionTime = SystemClock.uptimeMillis();
      this.context = this;
      this.bannerAd = null;
      this.interstitialAd = null;
      this.lastInterstitialTime = System.currentTimeMillis();
      this.isPro = false;
      this.billingReady = false;
   }

   /**
    * Produces a square gradient made of outputSize by outputSize flat blocks, each about cellSize
    * pixels wide. A 2 by 2 bitmap holds the corner colours, and each loop step rescales it one
    * pixel larger with filtering, which blends neighbours into a smooth outputSize-pixel gradient.
    * That small image is then stretched without filtering. For outputSize 4 and cellSize 250 it
    * scales to 3 and then 4 pixels and returns a 1000 by 1000 bitmap.
    */
   public static Bitmap createColorBitmap(int outputSize, int cellSize, int[] colors) {
      // 2x2 corner colors, scaled up step by step to get a smooth gradient
      Bitmap corners = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
      // Corner order runs clockwise from the top-left, so colors[2] lands bottom-right and
      // colors[3] bottom-left.
      corners.setPixel(0, 0, colors[0]);
      corners.setPixel(1, 0, colors[1]);
      corners.setPixel(1, 1, colors[2]);
      corners.setPixel(0, 1, colors[3]);

      // With outputSize 2 or less the loop never runs, and the 2 by 2 corners are used directly.
      for(int step = 3; step <= outputSize; ++step) {
         corners = Bitmap.createScaledBitmap(corners, step, step, true);
      }

      int totalSize = outputSize * cellSize;
      Bitmap result = Bitmap.createBitmap(totalSize, totalSize, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      // Anti-aliasing and filtering are off, so each gradient pixel stays one flat block when
      // stretched.
      paint.setAntiAlias(false);
      paint.setFilterBitmap(false);
      canvas.drawBitmap(corners, null, new Rect(0, 0, totalSize - 1, totalSize - 1), paint);
      return result;
   }

   /**
    * Steps the stored palette index forward and wraps it, so 251 becomes 0 and the key "#0". The
    * new index is committed before the key is returned.
    */
   public static String advancePhotoKey() {
      int next = (settings.getInt("SELECTED_PHOTO", 0) + 1) % 252;
      putIntPref("SELECTED_PHOTO", next);
      return "#" + next;
   }

   /**
    * Returns the stored palette key without advancing it. A stored value of 252 or more falls back
    * to "#0".
    */
   public static String selectedPhotoKey() {
      int index = settings.getInt("SELECTED_PHOTO", 0);
      return index < 252 ? "#" + index : "#0";
   }

   /**
    * A width of zero or less leaves each view's width as it is, but the layout params are still
    * reassigned to every view.
    */
   public static void setViewsWidth(int width, View... views) {
      for (View view : views) {
         ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
         if (width > 0) {
            layoutParams.width = width;
         }

         view.setLayoutParams(layoutParams);
      }

   }

   /**
    * commit writes synchronously, so the value is stored when this returns.
    */
   public static void putIntPref(String key, int value) {
      settings.edit().putInt(key, value).commit();
   }

   /**
    * Scatters the tiles for play and returns how many could not be packed into cells. The tile
    * order is shuffled, the board is cut into cells of tileSize plus an even gap, and tiles or
    * whole groups fill those cells along an inward spiral. Each packed tile is centred in its cell
    * and the rest get random positions. Positions go only into left and top, and callers apply
    * them with applyTileMargins. When arranged is false it hands over to enterDragMode and returns
    * 0.
    */
   public final int layoutTiles() {
      if (!this.arranged) {
         // enterDragMode sets arranged before calling finishArrange, which calls back into this
         // method, so that nested call takes the path below instead of recursing again.
         this.enterDragMode();
         return 0;
      }

      int width = boardLayout.getWidth();
      int height = boardLayout.getHeight();
      ArrayList<Integer> pending = new ArrayList<>();
      for (int index = 0; index < tileBoard.tiles.size(); ++index) {
         pending.add(index);
      }

      // Shuffling the starting order makes each call give a different arrangement.
      Collections.shuffle(pending);
      int size = tileSize;
      // Leftover width is shared out as a gap per column. A board 1080 wide with tileSize 189
      // gives 5 columns and a gap of 135 / 5 = 27 px. If the gap is under the minimum, one column
      // is dropped and the gap recomputed: 1000 wide with tileSize 199 gives 1 px, so 4 columns
      // with (1000 - 796) / 4 = 51 px. A width giving zero columns, or one column that is then
      // dropped, throws ArithmeticException.
      int columns = width / size;
      int gapX = width % size / columns;
      float minGap = screenDensity * 4.0F;
      if (gapX < minGap) {
         columns--;
         gapX = (width - columns * size) / columns;
      }

      int cellWidth = gapX + size;
      // Rows follow the same rule with the height, so cellHeight may differ from cellWidth.
      int rows = height / size;
      int gapY = height % size / rows;
      if (gapY < minGap) {
         rows--;
         gapY = (height - rows * size) / rows;
      }

      int cellHeight = size + gapY;
      // -1 marks a free cell. TileBoard.place writes tile indexes into the cells a tile covers.
      int[][] grid = new int[rows][columns];
      for (int row = 0; row < rows; ++row) {
         for (int col = 0; col < columns; ++col) {
            grid[row][col] = -1;
         }
      }

      // Cells in clockwise spiral order, from the outer edge inwards
      ArrayList<Integer[]> spiral = new ArrayList<>();
      int right = columns;
      int bottom = rows;
      int left = 0;
      int top = 0;
      // Each pass adds the top row, right column, bottom row and left column of the current ring,
      // then shrinks the ring. For 3 columns and 2 rows the order is (0,0), (0,1), (0,2), (1,2),
      // (1,1), (1,0).
      while (top < bottom && left < right) {
         for (int col = left; col < right; ++col) {
            spiral.add(new Integer[]{top, col});
         }

         top++;
         for (int row = top; row < bottom; ++row) {
            spiral.add(new Integer[]{row, right - 1});
         }

         int lastColumn = right - 1;
         // Skipped when the ring has only one row left, so that row is not listed twice.
         if (top < bottom) {
            for (int col = right - 2; col >= left; --col) {
               spiral.add(new Integer[]{bottom - 1, col});
            }

            bottom--;
         }

         // Skipped in the same way when only one column remains.
         if (left < lastColumn) {
            for (int row = bottom - 1; row >= top; --row) {
               spiral.add(new Integer[]{row, left});
            }

            left++;
         }

         right = lastColumn;
      }

      // Place single tiles or whole groups at the first free spiral cell
      boolean noSpace;
      // Each pass takes the first pending tile and puts it, or its whole group, on the first
      // spiral cell where TileBoard.fits accepts every member. The loop stops as soon as one tile
      // finds no cell. Every tile still pending then goes to the random scatter below, even ones
      // that might have fitted.
      do {
         // get(0) needs at least one tile on the board.
         int tileIndex = pending.get(0);
         PuzzleLayout tile = tileBoard.tile(tileIndex);
         // -1 marks a loose tile.
         int group = tile.group;
         noSpace = true;
         for (Integer[] cell : spiral) {
            int row = cell[0];
            int col = cell[1];
            // For a grouped tile, the members are collected by group number, and minRow and
            // minColumn give the top-left of the group's home rows and columns. Each member is
            // tried at the spiral cell plus its home offset from that corner. Members at home
            // (2,3) and (2,4) tried at cell (0,1) go to (0,1) and (0,2).
            if (group != -1) {
               ArrayList<Integer> members = new ArrayList<>();
               for (int index = 0; index < tileBoard.tiles.size(); ++index) {
                  if (tileBoard.tiles.get(index).group == group) {
                     members.add(index);
                  }
               }

               PuzzleLayout first = tileBoard.tiles.get(tileIndex);
               int minRow = first.startRow;
               int minColumn = first.startColumn;
               if (first.group != -1) {
                  for (int index = 0; index < tileBoard.tiles.size(); ++index) {
                     PuzzleLayout other = tileBoard.tiles.get(index);
                     if (other.group == first.group) {
                        if (other.startRow < minRow) {
                           minRow = other.startRow;
                        }

                        if (other.startColumn < minColumn) {
                           minColumn = other.startColumn;
                        }
                     }
                  }
               }

               // Every member is checked before any is placed, so a group that fails to fit is
               // never split.
               boolean fits = true;
               for (int member : members) {
                  PuzzleLayout part = tileBoard.tile(member);
                  if (!TileBoard.fits(row - minRow + part.startRow, col - minColumn + part.startColumn, part.layoutIndex, grid)) {
                     fits = false;
                     break;
                  }
               }

               if (!fits) {
                  continue;
               }

               for (int member : members) {
                  PuzzleLayout part = tileBoard.tile(member);
                  TileBoard.place(row - minRow + part.startRow, col - minColumn + part.startColumn, part.layoutIndex, part.index, grid);
               }

               // All members leave pending together, wherever they sit in the shuffled list.
               pending.removeAll(members);
            } else {
               // A loose tile is tried at the spiral cell as it is.
               if (!TileBoard.fits(row, col, tile.layoutIndex, grid)) {
                  continue;
               }

               TileBoard.place(row, col, tile.layoutIndex, tile.index, grid);
               // remove(0) takes the element at position 0, the tile just placed.
               pending.remove(0);
            }

            // noSpace stays true only when the spiral ran out without a fit, and that ends the
            // packing loop.
            noSpace = false;
            break;
         }
      } while (!pending.isEmpty() && !noSpace);

      // -1 and -2 are listed first so those cell values never count as tiles. A tile whose index
      // fills several cells is positioned only once, by the first of those cells in row-major
      // order.
      ArrayList<Integer> placed = new ArrayList<>();
      placed.add(-1);
      placed.add(-2);
      for (int row = 0; row < rows; ++row) {
         for (int col = 0; col < columns; ++col) {
            int tileIndex = grid[row][col];
            if (!placed.contains(tileIndex)) {
               PuzzleLayout tile = tileBoard.tile(tileIndex);
               int halfTile = tileSize / 2;
               // This centres the tile in its cell. With cellWidth 216, tileSize 189 and col 2,
               // left = 108 + 432 - 94 = 446.
               tile.left = cellWidth / 2 + col * cellWidth - halfTile;
               tile.top = cellHeight / 2 + row * cellHeight - halfTile;
               placed.add(tileIndex);
            }
         }
      }

      // Tiles that did not fit are scattered at random
      int unplaced = pending.size();
      while (!pending.isEmpty()) {
         int tileIndex = pending.get(0);
         PuzzleLayout tile = tileBoard.tile(tileIndex);
         // As used here, span[0] counts rows and span[1] columns. The random origin keeps the
         // whole span inside the board, and a span as wide or tall as the board starts at 0 on
         // that axis. The >= checks also keep the bound passed to nextInt positive.
         int[] span = tileBoard.span(tileIndex);
         int spanWidth = span[1] * tileSize;
         int spanHeight = span[0] * tileSize;
         int x;
         if (spanWidth >= width) {
            x = 0;
         } else {
            x = random.nextInt(width - spanWidth);
         }

         int y;
         if (spanHeight >= height) {
            y = 0;
         } else {
            y = random.nextInt(height - spanHeight);
         }

         // A loose tile takes the position directly and is raised above the views added earlier.
         if (tile.group == -1) {
            tile.left = x;
            tile.top = y;
            tileViews[tileIndex].bringToFront();
            pending.remove(0);
         } else {
            // A group moves as a unit. Every pending member is shifted by the same offset that
            // brings the lead tile's group left and top to (x, y).
            int shiftX = x - tileBoard.groupLeft(tileIndex);
            int shiftY = y - tileBoard.groupTop(tileIndex);
            // Walking backwards lets remove(position) run without skipping entries. The lead tile
            // matches its own group, so each pass removes at least that tile.
            for (int position = pending.size() - 1; position >= 0; --position) {
               int otherIndex = pending.get(position);
               PuzzleLayout other = tileBoard.tile(otherIndex);
               if (other.group == tile.group) {
                  other.left += shiftX;
                  other.top += shiftY;
                  pending.remove(position);
               }
            }
         }
      }

      return unplaced;
   }

   /**
    * Recreates one ImageView per tile from tileBoard and puzzleBitmap. When solved is true or
    * rebuildPending is set, each tile returns to its home offset, the whole board is centred in
    * the view and arranged is cleared; otherwise tiles keep their stored positions. It then runs
    * any pending arrange, saves, refreshes the menu and shows the zoom controls only when the
    * board is not arranged.
    */
   public final void rebuildBoard(boolean solved) {
      if (this.rebuildPending) {
         solved = true;
      }

      // Corner backgrounds are refreshed from the current bitmap before the views are rebuilt.
      this.tintCorners();
      // The old tile views are dropped. The new views get their listeners and tags below.
      boardLayout.removeAllViews();
      int count = tileBoard.tiles.size();
      tileViews = new ImageView[count];

      for(int index = 0; index < count; ++index) {
         PuzzleLayout tile = tileBoard.tile(index);
         if (solved) {
            // In the solved layout each tile sits at its home pixel offset, homeLeft and homeTop.
            // left and top are the live margins.
            int x = tile.startColumn * tileSize;
            int y = tile.startRow * tileSize;
            tile.homeLeft = x;
            tile.homeTop = y;
            tile.left = x;
            tile.top = y;
         }

         ImageView view = new ImageView(this.activity);
         // The view is tagged with its tile index here and with its piece bitmap further down.
         view.setTag(2131230732, index);
         Bitmap source = puzzleBitmap;
         // Each piece covers one cell of the gradient. With 4 columns on a 1000-pixel bitmap,
         // pieces are 250 square, and the tile at row 0, column 1 samples pixel (375, 125).
         int pieceWidth = source.getWidth() / gridCols;
         int pieceHeight = source.getHeight() / gridRows;
         // Each piece is one flat colour, sampled near the centre of a cell of puzzleBitmap chosen
         // from startColumn (x) and startRow (y).
         int color = source.getPixel(pieceWidth / 2 + tile.startColumn * pieceWidth, pieceHeight / 2 + tile.startRow * pieceHeight);
         Bitmap pieceBitmap = Bitmap.createBitmap(pieceWidth, pieceHeight, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(pieceBitmap);
         canvas.drawColor(color);
         // The bevel is a sixteenth of the piece, 15 px for a 250-pixel piece. Four quadrilaterals
         // cover the top, right, bottom and left edges, each filled with its own fixed colour over
         // the flat piece colour.
         if (is3D) {
            // Bevelled edges for a raised look
            int bevel = pieceWidth / 16;
            int rightEdge = pieceWidth - 1;
            int bottomEdge = pieceHeight - 1;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeCap(Paint.Cap.ROUND);
            float right = rightEdge;
            float innerRight = rightEdge - bevel;
            float inset = bevel;
            float bottom = bottomEdge;
            float innerBottom = bottomEdge - bevel;
            PuzzleLayout.drawPolygon(canvas, paint, -2131693328, 0.0F, 0.0F, right, 0.0F, innerRight, inset, inset, inset);
            PuzzleLayout.drawPolygon(canvas, paint, -2139062144, right, 0.0F, right, bottom, innerRight, innerBottom, innerRight, inset);
            PuzzleLayout.drawPolygon(canvas, paint, Integer.MIN_VALUE, 0.0F, bottom, right, bottom, innerRight, innerBottom, inset, innerBottom);
            PuzzleLayout.drawPolygon(canvas, paint, -2139062144, 0.0F, bottom, 0.0F, 0.0F, inset, inset, inset, innerBottom);
         }

         view.setImageBitmap(pieceBitmap);
         view.setTag(2131230733, pieceBitmap);
         // Solved tiles start hidden and become visible only after their margins include the
         // centring offset below.
         if (solved) {
            view.setVisibility(View.GONE);
         }

         boardLayout.addView(view);
         tileViews[index] = view;
         // Only an arranged, unsolved board accepts drags; every other tile view gets a
         // ZoomClickListener instead.
         if (!solved && this.arranged) {
            view.setOnTouchListener(this.dragListener);
         } else {
            view.setOnClickListener(new ZoomClickListener(this, 2));
         }
      }

      // Margins are applied once here. The solved branch moves the tiles and applies them again.
      this.applyTileMargins();
      if (solved) {
         // The offset centres the full bitmap in the view. With viewWidth 1080 and a 1000-pixel
         // bitmap, every tile moves 40 px right.
         int offsetX = (this.viewWidth - puzzleBitmap.getWidth()) / 2;
         int offsetY = (this.viewHeight - puzzleBitmap.getHeight()) / 2;

         for(int index = 0; index < tileBoard.tiles.size(); ++index) {
            PuzzleLayout tile = tileBoard.tile(index);
            tile.left += offsetX;
            tile.top += offsetY;
         }

         this.applyTileMargins();

         for(int index = 0; index < tileViews.length; ++index) {
            tileViews[index].setVisibility(View.VISIBLE);
         }
      }

      // Clearing arranged makes the next layoutTiles call go through enterDragMode.
      if (solved) {
         this.arranged = false;
      }

      this.rebuildPending = false;
      // startGame sets this from arranged when a rebuild was pending. Because a solved rebuild has
      // just cleared arranged, the first layoutTiles call inside finishArrange hands over to
      // enterDragMode, which attaches drag listeners and runs a full finishArrange itself.
      if (this.pendingArrange) {
         this.pendingArrange = false;
         this.finishArrange();
      }

      // Each rebuild stores the new board in SAVED.
      this.saveState();
      this.updateMenuGrid();
      this.zoomControls.setVisibility(this.arranged ? View.INVISIBLE : View.VISIBLE);
   }

   /**
    * Starts a new board or restores savedBoard. The key selects a palette row or gives four
    * colours directly; tileSize and the gradient are derived from the zoom setting and the view
    * size. Tiles are then created in solved order or taken from savedBoard, and rebuildBoard
    * builds their views. Returns false when the key yields no bitmap, but by then gridRows,
    * gridCols, COLS, currentPhotoKey and tileSize have already been changed.
    */
   public final boolean startGame(String photoKey, int size, TileBoard savedBoard) {
      if (savedBoard == null) {
         // Without a saved board, SAVED is blanked first. saveState just below then writes the
         // outgoing board, and on success rebuildBoard overwrites it with the new one.
         settings.edit().putString("SAVED", "").commit();
      }

      this.saveState();
      // An arranged state is carried across a rebuild that rebuildPending forces into the solved
      // layout, so rebuildBoard can scatter the tiles again afterwards.
      if (this.rebuildPending) {
         this.pendingArrange = this.arranged;
      }

      if (photoKey == null || photoKey.equals("")) {
         photoKey = this.currentPhotoKey;
      }

      int columns;
      int rows;
      // A restored board keeps its own dimensions; a new board is size by size.
      if (savedBoard != null) {
         columns = savedBoard.columns;
         rows = savedBoard.rows;
      } else {
         columns = size;
         rows = columns;
      }

      this.gridRows = rows;
      if (columns != this.gridCols) {
         putIntPref("COLS", columns);
      }

      this.gridCols = columns;
      this.currentPhotoKey = photoKey;
      // ZOOM runs from 0 to 100, default 30, and maps linearly from the largest margin to the
      // smallest. With screenMinSize 1080 the margins span 432 down to 67, so zoom 30 gives 70 ×
      // 365 / 100 + 67 = 322. A 1080 by 1600 view then has cells of min(758, 1278) / 4 = 189 for 4
      // columns.
      int zoom = settings.getInt("ZOOM", 30);
      int maxMargin = screenMinSize * 4 / 10;
      int minMargin = screenMinSize / 16;
      int margin = (100 - zoom) * (maxMargin - minMargin) / 100 + minMargin;
      int cellSize = Math.min(this.viewWidth - margin, this.viewHeight - margin) / this.gridCols;
      this.tileSize = cellSize;
      Bitmap bitmap = null;

      try {
         // A palette key parses the number after "#". Any other key is split on commas, and its
         // first four parts are parsed as signed ints.
         if (photoKey.startsWith("#")) {
            bitmap = createColorBitmap(columns, cellSize, colorPalettes[Integer.parseInt(photoKey.substring(1))]);
         } else {
            String[] parts = photoKey.split(",");
            int[] colors = new int[4];

            for(int index = 0; index < 4; ++index) {
               colors[index] = Integer.parseInt(parts[index]);
            }

            bitmap = createColorBitmap(columns, cellSize, colors);
         }
      } catch (Exception e) {
      }

      // Any parse or index failure above leaves bitmap null, so the method returns here with the
      // old board still showing.
      if (bitmap == null) {
         return false;
      }

      try {
         // The old bitmap is recycled only once a new one exists. Tile views own separate piece
         // bitmaps, so they keep their colour.
         if (puzzleBitmap != null) {
            puzzleBitmap.recycle();
            puzzleBitmap = null;
         }
      } catch (Exception e) {
      }

      puzzleBitmap = bitmap;
      // Runs after gridRows and gridCols are updated, so the corner cells match the new bitmap.
      this.tintCorners();
      // A new board gets size × size loose tiles at their home cells, and a solved rebuild then
      // shows the finished gradient.
      if (savedBoard == null) {
         TileBoard board = new TileBoard();
         board.rows = size;
         board.columns = size;
         tileBoard = board;
         ArrayList<PuzzleLayout> tiles = new ArrayList<>();

         for(int row = 0; row < size; ++row) {
            for(int col = 0; col < size; ++col) {
               PuzzleLayout tile = new PuzzleLayout();
               tile.homeLeft = 0;
               tile.homeTop = 0;
               tile.left = 0;
               tile.top = 0;
               tile.group = -1;
               // index numbers tiles row-major from 0 to size*size - 1. group = -1 makes every new
               // tile loose.
               tile.index = row * size + col;
               tile.layoutIndex = 0;
               tile.startRow = row;
               tile.startColumn = col;
               tiles.add(tile);
            }
         }

         tileBoard.tiles = tiles;
         this.rebuildBoard(true);
      } else {
         // A saved board keeps its stored positions; rebuildBoard(false) forces the solved layout
         // only when rebuildPending is set.
         tileBoard = savedBoard;
         this.rebuildBoard(false);
      }

      return true;
   }

   /**
    * Stores "Y" or "N" for arranged, followed by the board's text form. Any exception, for example
    * when no board exists before the first game, stores an empty string instead.
    */
   public final void saveState() {
      try {
         settings.edit().putString("SAVED", (this.arranged ? "Y" : "N") + this.tileBoard.toString()).commit();
      } catch (Exception e) {
         settings.edit().putString("SAVED", "").commit();
      }

   }

   /**
    * Builds a short Snackbar with the given message and queues it with SnackbarManager. The parent
    * view is found by climbing from boardLayout, the content layout is chosen from the theme's
    * style attributes, and the queue is updated under the manager's lock.
    */
   public final void showSnackbar(String message) {
      Context context = new ContextThemeWrapper(this, 2131820836);
      View view = boardLayout;
      ViewGroup parent = null;
      // Find the closest CoordinatorLayout, or the content frame, above the board
      do {
         if (view instanceof CoordinatorLayout) {
            parent = (ViewGroup) view;
            break;
         }

         if (view instanceof FrameLayout) {
            if (view.getId() == android.R.id.content) {
               parent = (ViewGroup) view;
               break;
            }

            parent = (ViewGroup) view;
         }

         if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof View) {
               view = (View) viewParent;
            } else {
               view = null;
            }
         }
      } while (view != null);

      // boardLayout must sit inside a FrameLayout or CoordinatorLayout, or this throws.
      if (parent == null) {
         throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
      }

      LayoutInflater inflater = LayoutInflater.from(context);
      TypedArray attributes = context.obtainStyledAttributes(Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS);
      // The first layout is inflated only when both style attributes are present; otherwise the
      // second one is used.
      int buttonStyle = attributes.getResourceId(0, -1);
      int textStyle = attributes.getResourceId(1, -1);
      attributes.recycle();
      SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(buttonStyle != -1 && textStyle != -1
            ? 2131427420 : 2131427364, parent, false);
      Snackbar snackbar = new Snackbar(context, parent, content, content);
      ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(message);
      // In the Material library, -1 is LENGTH_SHORT.
      snackbar.duration = -1;
      SnackbarManager manager = SnackbarManager.getInstance();
      int duration = snackbar.duration;
      // The indefinite duration, -2, is never adjusted, and on platforms below Q the duration is
      // used as it is.
      if (duration != -2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         duration = hK.b(snackbar.accessibilityManager, duration);
      }

      SnackbarManager.Callback callback = snackbar.managerCallback;
      // All queue changes happen under manager.lock. If this callback is already current, its
      // duration is updated and its queued messages are removed before it is rescheduled.
      // Otherwise it becomes the next record, reusing one that already holds this callback.
      synchronized (manager.lock) {
         if (manager.isCurrentSnackbarLocked(callback)) {
            SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
            current.duration = duration;
            manager.handler.removeCallbacksAndMessages(current);
            manager.scheduleTimeoutLocked(manager.currentSnackbar);
         } else {
            SnackbarManager.SnackbarRecord next = manager.nextSnackbar;
            if (next != null && callback != null && next.callback.get() == callback) {
               manager.nextSnackbar.duration = duration;
            } else {
               manager.nextSnackbar = new SnackbarManager.SnackbarRecord(duration, callback);
            }

            SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
            // When nothing is showing, or the current Snackbar is not cancelled, the next record
            // is shown right away.
            if (current == null || !manager.cancelSnackbarLocked(current, 4)) {
               manager.currentSnackbar = null;
               manager.showNextSnackbarLocked();
            }
         }
      }
   }

   /**
    * Scatters the tiles and settles the groups. After up to three layoutTiles calls,
    * alignTileGroups restores each group's shape and saves, loose tiles are raised above grouped
    * ones, and the board is marked arranged with the zoom controls hidden.
    */
   public final void finishArrange() {
      // Each layoutTiles call reshuffles. A second call runs only if the first left more than two
      // tiles unplaced, and a third only if the second did too. The positions from the last call
      // are kept.
      if (this.layoutTiles() > 2 && this.layoutTiles() > 2) {
         this.layoutTiles();
      }

      this.alignTileGroups();

      // Loose tiles are brought to the front after the groups are aligned, so they draw over
      // grouped tiles.
      for(int index = 0; index < tileBoard.tiles.size(); ++index) {
         if (tileBoard.tile(index).group == -1) {
            tileViews[index].bringToFront();
         }
      }

      this.arranged = true;
      this.zoomControls.setVisibility(View.INVISIBLE);
   }

   /**
    * Paints four views with the colour at the centre of each corner cell of the gradient. With a
    * 1000-pixel bitmap and 4 columns, half a cell is 125, and the samples are (125,125),
    * (875,125), (125,875) and (875,875). Does nothing before the first bitmap exists.
    */
   public final void tintCorners() {
      if (puzzleBitmap != null) {
         int width = puzzleBitmap.getWidth();
         int height = puzzleBitmap.getHeight();
         int halfCellX = width / this.gridCols / 2;
         int halfCellY = height / this.gridRows / 2;
         this.findViewById(2131230930).setBackgroundColor(puzzleBitmap.getPixel(halfCellX, halfCellY));
         this.findViewById(2131230932).setBackgroundColor(puzzleBitmap.getPixel(width - halfCellX, halfCellY));
         this.findViewById(2131230931).setBackgroundColor(puzzleBitmap.getPixel(halfCellX, height - halfCellY));
         this.findViewById(2131230933).setBackgroundColor(puzzleBitmap.getPixel(width - halfCellX, height - halfCellY));
      }
   }

   /**
    * Switches every tile view from click to drag handling, then scatters the board. arranged is
    * set before finishArrange, so its layoutTiles calls pack the tiles instead of coming back
    * here.
    */
   public final void enterDragMode() {
      for(int index = 0; index < tileBoard.tiles.size(); ++index) {
         ImageView view = tileViews[index];
         view.setOnClickListener(null);
         view.setOnTouchListener(this.dragListener);
      }

      this.applyTileMargins();
      this.arranged = true;
      this.finishArrange();
      // The hint appears only on the first scatter after the very first launch.
      if (this.showFirstRunHint) {
         this.showSnackbar("Drag and arrange the colors...");
         this.showFirstRunHint = false;
      }

      // The menu is refreshed now that arranged is true, which adds the icon shown only for
      // arranged boards.
      this.updateMenuGrid();
   }

   /**
    * THEME values 2 and 1 each pick their own background; any other value, including the default
    * 0, picks the third.
    */
   public final void applyTheme() {
      View view = this.findViewById(2131230948);
      int theme = settings.getInt("THEME", 0);
      int backgroundId;
      if (theme == 2) {
         backgroundId = 2131165348;
      } else if (theme == 1) {
         backgroundId = 2131165460;
      } else {
         backgroundId = 2131165347;
      }

      view.setBackgroundResource(backgroundId);
      Drawable background = view.getBackground();
      // Only bitmap backgrounds are set to repeat. mutate gives this view its own drawable state,
      // so the tile mode does not carry over to other users of the same resource.
      if (background != null && background instanceof BitmapDrawable) {
         BitmapDrawable drawable = (BitmapDrawable)background;
         drawable.mutate();
         Shader.TileMode mode = Shader.TileMode.REPEAT;
         drawable.setTileModeXY(mode, mode);
      }

   }

   /**
    * Rebuilds the menu as one row of icons and updates the zoom buttons. If the next-palette view
    * is showing, it is hidden and the next palette is started first.
    */
   public final void updateMenuGrid() {
      boolean tooSoon;
      // A call within 500 ms of the previous one does nothing. lastMenuUpdateTime is refreshed even
      // then, so a steady stream of calls keeps being skipped. The nested call made through
      // startGame below therefore returns early.
      if (SystemClock.elapsedRealtime() - this.lastMenuUpdateTime < 500L) {
         tooSoon = true;
      } else {
         tooSoon = false;
      }

      this.lastMenuUpdateTime = SystemClock.elapsedRealtime();
      if (!tooSoon) {
         // Starting a game here calls back into this method through rebuildBoard, and that nested
         // call is the one the time check skips.
         if (this.nextPhotoView.getVisibility() == View.VISIBLE) {
            this.nextPhotoView.setVisibility(View.GONE);
            this.startGame(advancePhotoKey(), this.gridCols, null);
         }

         GridView grid = this.findViewById(2131230914);
         List<Integer> allIcons = Arrays.asList(2131165366, 2131165374, 2131165375, 2131165377, 2131165350, 2131165359);
         ArrayList<Integer> icons = new ArrayList<>(allIcons);
         // The third icon appears only on an arranged board and the last one only for non-pro
         // users, so the grid shows four to six icons.
         if (!this.arranged) {
            // An Integer argument selects remove(Object), which removes by value; a plain int
            // would remove by position.
            icons.remove(new Integer(2131165375));
         }

         if (this.isPro) {
            icons.remove(new Integer(2131165359));
         }

         int zoom = settings.getInt("ZOOM", 30);
         // Zoom in is disabled at 100 and zoom out at 0, the ends of the range that startGame
         // uses.
         this.zoomControls.setIsZoomInEnabled(zoom < 100);
         this.zoomControls.setIsZoomOutEnabled(zoom > 0);
         int[] iconIds = new int[icons.size()];

         for(int index = 0; index < icons.size(); ++index) {
            iconIds[index] = icons.get(index);
         }

         // One column per icon keeps the menu in a single row.
         grid.setNumColumns(iconIds.length);
         int minSize = screenMinSize;
         // Each icon is a sixth of screenMinSize with a forty-eighth as padding: 180 and 22 px on
         // a 1080-pixel screen.
         int itemSize = minSize / 6;
         int padding = minSize / 48;
         ColorGridAdapter adapter = new ColorGridAdapter();
         adapter.context = this;
         adapter.iconIds = iconIds;
         adapter.size = itemSize;
         adapter.padding = padding;
         grid.setAdapter(adapter);
         grid.setOnItemClickListener(new MenuClickListener(this, 1, iconIds));
      }
   }

   /**
    * tileViews must hold a view for every entry of tileBoard.tiles, in the same order.
    */
   public final void applyTileMargins() {
      for(int index = 0; index < tileBoard.tiles.size(); ++index) {
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tileViews[index].getLayoutParams();
         layoutParams.leftMargin = tileBoard.tile(index).left;
         layoutParams.topMargin = tileBoard.tile(index).top;
         tileViews[index].setLayoutParams(layoutParams);
      }

   }

   /**
    * A back press first dismisses the next-palette view and starts that palette. Otherwise the
    * board is saved; non-pro users then see the promo dialog, and pro users must press twice to
    * leave.
    */
   @Override
   public final void onBackPressed() {
      if (this.nextPhotoView.getVisibility() == View.VISIBLE) {
         try {
            // The pulse's end would start a palette too
            this.pulseView.getAnimation().setAnimationListener(null);
            this.pulseView.clearAnimation();
         } catch (Exception e) {
         }

         this.nextPhotoView.setVisibility(View.GONE);
         this.startGame(advancePhotoKey(), this.gridCols, null);
      } else {
         this.saveState();
         if (!this.isPro) {
            View dialogView = View.inflate(this.activity, 2131427376, null);
            ImageView promoImage = dialogView.findViewById(2131230936);
            ImageView cancelButton = dialogView.findViewById(2131230935);
            ImageView exitButton = dialogView.findViewById(2131230934);
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int minSize = Math.min(metrics.widthPixels, metrics.heightPixels);
            // The promo image takes 80 percent of the smaller screen side at a fixed aspect, so
            // 1080 gives 864 by 505. The buttons are an eighth of that side tall, 135 px, and
            // their width is left as set.
            int imageWidth = minSize * 8 / 10;
            this.setViewSize(promoImage, imageWidth, imageWidth * 309 / 528);
            int buttonHeight = minSize / 8;
            this.setViewSize(cancelButton, 0, buttonHeight);
            this.setViewSize(exitButton, 0, buttonHeight);
            PromoItem promo = this.promoInfo;
            // Without a loaded image, the promo falls back to the drawable resource stored in
            // type.
            if (promo.image != null) {
               promoImage.setImageBitmap(promo.image);
            } else {
               promoImage.setImageResource(promo.type);
            }

            AlertDialog dialog = (new AlertDialog.Builder(this)).setView(dialogView).show();
            promoImage.setOnClickListener(new RateDialogClickListener(this, dialog, 1));
            dialogView.findViewById(2131230935).setOnClickListener(new DismissClickListener(5, dialog));
            dialogView.findViewById(2131230934).setOnClickListener(new RateDialogClickListener(this, dialog, 0));
            // When the dialog shows, AdSizeOnShowListener receives the dialog view and the promo
            // image.
            dialog.setOnShowListener(new AdSizeOnShowListener(this, dialogView, promoImage));
         } else if (this.exitRequested) {
            // The second press ends the activity and then the process itself.
            super.finish();
            this.finish();
            System.exit(0);
         } else {
            // The first press only arms the exit, and DelayedRunnable is posted to run two seconds
            // later.
            this.exitRequested = true;
            this.showSnackbar("Press again to exit");
            (new Handler()).postDelayed(new DelayedRunnable(29, this), 2000L);
         }
      }

   }

   /**
    * Order matters here. settings must exist before the theme and the static helpers are used, the
    * content view before any findViewById, and loadProStatus before the billing, ad and review
    * steps that read isPro. Screen metrics and preferences are read before updateMenuGrid, which
    * needs screenMinSize and zoomControls.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Orientation and fullscreen flags are set before the content view is created.
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      settings = PreferenceManager.getDefaultSharedPreferences(this);
      super.onCreate(savedInstanceState);
      this.setContentView(2131427356);
      this.applyTheme();
      this.prefs = settings;
      MobileAds.initialize(this);
      this.adContainer = this.findViewById(2131230789);
      this.loadProStatus();

      BannerAdActivity billingContext = this.context;
      BillingOptions billingOptions = new BillingOptions(1);
      if (billingContext == null) {
         throw new IllegalArgumentException("Please provide a valid Context.");
      }

      billing.Client client = new billing.Client(billingOptions, billingContext, this);
      this.billingClient = client;
      PurchaseHandler purchaseHandler = new PurchaseHandler(this);
      // The labelled block lets a successful bind break out before the failure reporting at its
      // end. As the log messages state, client state 1 means connecting and 3 means closed; any
      // other state starts a new connection. Every path except a successful bind reports a result
      // to purchaseHandler at once.
      connect: {
         if (client.isReady()) {
            o_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.i(LogEvent.b(6));
            purchaseHandler.onBillingSetupFinished(Results.i);
         } else if (client.a == 1) {
            o_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
            billing.Result result = Results.d;
            client.log(LogEvent.create(37, 6, result));
            purchaseHandler.onBillingSetupFinished(result);
         } else if (client.a == 3) {
            o_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            billing.Result result = Results.DISCONNECTED;
            client.log(LogEvent.create(38, 6, result));
            purchaseHandler.onBillingSetupFinished(result);
         } else {
            // The client is marked as connecting before binding and reset to 0 on every failure
            // path below.
            client.a = 1;
            o_2.d("BillingClient", "Starting in-app billing setup.");
            client.h = new J0.q_2(client, purchaseHandler);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
            // The failure reason starts at 41 for no matching service, and becomes 1 for a missing
            // ServiceInfo, 40 for a package other than the Play Store and 39 for a refused bind.
            int reason = 41;
            if (services != null && !services.isEmpty()) {
               ServiceInfo serviceInfo = services.get(0).serviceInfo;
               if (serviceInfo != null) {
                  String packageName = serviceInfo.packageName;
                  String className = serviceInfo.name;
                  if ("com.android.vending".equals(packageName) && className != null) {
                     ComponentName component = new ComponentName(packageName, className);
                     Intent explicitIntent = new Intent(intent);
                     explicitIntent.setComponent(component);
                     explicitIntent.putExtra("playBillingLibraryVersion", client.b);
                     // Flag 1 is Context.BIND_AUTO_CREATE.
                     if (client.e.bindService(explicitIntent, client.h, 1)) {
                        o_2.d("BillingClient", "Service was bonded successfully.");
                        break connect;
                     }

                     o_2.e("BillingClient", "Connection to Billing service is blocked.");
                     reason = 39;
                  } else {
                     o_2.e("BillingClient", "The device doesn't have valid Play Store.");
                     reason = 40;
                  }
               } else {
                  reason = 1;
               }
            }

            client.a = 0;
            o_2.d("BillingClient", "Billing service unavailable on device.");
            billing.Result result = Results.c;
            client.log(LogEvent.create(reason, 6, result));
            purchaseHandler.onBillingSetupFinished(result);
         }
      }

      // The root content view keeps the screen awake while this activity is shown.
      this.keepScreenOnView = this.findViewById(android.R.id.content);
      this.keepScreenOnView.setKeepScreenOn(true);
      this.run();
      if (!this.isPro) {
         // A system setting that parses as true also turns pro on, and an absent setting parses as
         // false. The interstitial load below still runs in that case, because it sits inside the
         // earlier check.
         if (Boolean.valueOf(Settings.System.getString(this.getContentResolver(), "firebase.test.lab"))) {
            this.isPro = true;
         }

         InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
      }

      this.boardLayout = this.findViewById(2131230948);
      this.zoomControls = this.findViewById(2131231209);
      this.nextPhotoView = this.findViewById(2131231177);
      this.dimAnimation = new AlphaAnimation(0.35F, 0.35F);
      this.dimAnimation.setDuration(0L);
      this.dimAnimation.setFillAfter(true);
      DisplayMetrics metrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // A 1080 by 2400 display at 480 dpi gives screenMinSize 1080 and screenDensity 3.0.
      screenMinSize = Math.min(metrics.widthPixels, metrics.heightPixels);
      screenDensity = (float)metrics.densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT;
      this.is3D = settings.getBoolean(this.is3DPrefKey, true);
      this.random = new Random();
      // The last board size, 4 by default. startGame stores COLS whenever it changes.
      this.gridCols = settings.getInt("COLS", 4);
      this.showFirstRunHint = settings.getBoolean("FIRST_RUN", true);
      // FIRST_RUN is cleared at once, so only the very first launch sets the hint flag.
      if (this.showFirstRunHint) {
         settings.edit().putBoolean("FIRST_RUN", false).commit();
      }

      this.boardLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutDispatcher(4, this));
      // The first menu is built before any game has started, while arranged is still false.
      this.updateMenuGrid();
      this.zoomControls.setOnZoomInClickListener(new ZoomClickListener(this, 0));
      this.zoomControls.setOnZoomOutClickListener(new ZoomClickListener(this, 1));
      // Non-pro users get a promo that starts with a built-in drawable and no image and is handed
      // to PromoLoader, and PLAYED_COUNT rises by one on each launch.
      if (!this.isPro) {
         PromoItem promo = new PromoItem();
         promo.image = null;
         promo.update("", null, 2131165342, null, "");
         this.promoInfo = promo;
         (new PromoLoader(promo, this.activity)).start();
         settings.edit().putInt(this.playedCountKey, settings.getInt(this.playedCountKey, 0) + 1).commit();
      }

      // Count the days the app was opened and ask for an in-app review when due
      Context rateContext = this.activity;
      PrefsHolder ratePrefs = new PrefsHolder();
      SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(rateContext);
      ratePrefs.prefs = defaultPrefs;
      boolean pro = this.isPro;
      // Dates are compared as yyyy-MM-dd text, so each calendar day adds at most one to the
      // open-day count.
      String lastOpenDate = defaultPrefs.getString("IARR_LAST_OPEN_DATE", "");
      String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
      if (!lastOpenDate.equals(today)) {
         SharedPreferences.Editor dateEditor = defaultPrefs.edit();
         dateEditor.putString("IARR_LAST_OPEN_DATE", today);
         dateEditor.commit();
         int openDays = defaultPrefs.getInt("IARR_OPEN_DAYS_COUNT", 0) + 1;
         SharedPreferences.Editor countEditor = ratePrefs.prefs.edit();
         countEditor.putInt("IARR_OPEN_DAYS_COUNT", openDays);
         countEditor.commit();
         // Pro users still have their open days counted but are never asked for a review.
         if (!pro && openDays >= 10) {
            int requests = defaultPrefs.getInt("IARR_NUM_REQUESTS", 0);
            // A request needs at most 3 stored requests and either the 10th open day or more than
            // 120 open days since the count stored at the last request. With that count at 10, day
            // 131 asks and day 130 does not.
            if (requests <= 3 && (openDays == 10
                  || openDays - defaultPrefs.getInt("IARR_LAST_REQUESTED_AT_COUNT", 0) > 120)) {
               Context reviewContext = rateContext.getApplicationContext();
               // The application context is used when it is available.
               ReviewManager reviewManager = new ReviewManager(reviewContext != null ? reviewContext : rateContext);
               PlayCoreLogger logger = ReviewManager.logger;
               logger.info("requestInAppReview (%s)", reviewManager.packageName);
               Task reviewTask;
               // Without the review service, the task fails at once with a ReviewException whose
               // status code is -1.
               if (reviewManager.service == null) {
                  Object[] logArgs = new Object[0];
                  if (Log.isLoggable("PlayCore", Log.ERROR)) {
                     Log.e("PlayCore", PlayCoreLogger.format(logger.tag,
                           "Play Store app is either not installed or not the official version", logArgs));
                  }

                  Locale locale = Locale.getDefault();
                  Integer errorCode = -1;
                  HashMap errorMessages = ReviewErrors.messages;
                  String errorText = String.format(locale, "Review Error(%d): %s", errorCode,
                        !errorMessages.containsKey(errorCode) ? ""
                        : (String) errorMessages.get(errorCode)
                        + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                        + (String) ReviewErrors.names.get(errorCode) + ")");
                  Status status = new Status(-1, errorText, null, null);
                  ReviewException reviewError = new ReviewException(status);
                  reviewTask = new Task();
                  reviewTask.setException(reviewError);
               } else {
                  TaskCompletionSource taskSource = new TaskCompletionSource();
                  ReviewService service = reviewManager.service;
                  ReviewRequest request = new ReviewRequest(reviewManager, taskSource, taskSource, 0);
                  // The pending source and its completion listener are registered under the
                  // service lock.
                  synchronized (service.lock) {
                     service.pendingSources.add(taskSource);
                     taskSource.getTask().addOnCompleteListener(new PendingSourceRemover(service, 27, taskSource));
                  }

                  synchronized (service.lock) {
                     // The connection counter always increments; a previous value above zero only
                     // logs that a connection already exists.
                     if (service.connections.getAndIncrement() > 0) {
                        PlayCoreLogger serviceLogger = service.logger;
                        Object[] logArgs = new Object[0];
                        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                           Log.d("PlayCore", PlayCoreLogger.format(serviceLogger.tag, "Already connected to the service.", logArgs));
                        }
                     }
                  }

                  // The request runs on the service's handler, and the returned task completes
                  // with its result.
                  service.handler().post(new ReviewRequest(service, taskSource, request, 1));
                  reviewTask = taskSource.getTask();
               }

               // Either task, failed or pending, reaches InterstitialRequestCallback together with
               // the prefs holder, the open-day count and the request count.
               reviewTask.addOnCompleteListener(new InterstitialRequestCallback(ratePrefs, openDays, requests));
            }
         }
      }
   }

   /**
    * Sets only the dimensions given as positive values; zero or a negative value keeps the current
    * width or height.
    */
   @Override
   public final void setViewSize(View targetView, int desiredWidth, int desiredHeight) {
      ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
      if (desiredWidth > 0) {
         layoutParams.width = desiredWidth;
      }

      if (desiredHeight > 0) {
         layoutParams.height = desiredHeight;
      }

      targetView.setLayoutParams(layoutParams);
   }

   /**
    * Every other tile of a group is moved to the first listed member's position plus the
    * difference of their home offsets. For example, anchor at 400,300 with home 0,0 and a member
    * with home 189,0 gives the member 589,300. The board must hold at least one tile, because
    * remove(0) on an empty list throws.
    */
   public final void alignTileGroups() {
      // A shallow clone, so removing entries leaves the board's list intact while position changes
      // reach the shared tile objects.
      ArrayList<PuzzleLayout> remaining = (ArrayList<PuzzleLayout>) this.tileBoard.tiles.clone();
      ArrayList<PuzzleLayout> matched = new ArrayList<>();

      // Keep tiles of one group at their relative offsets to the group's first tile
      do {
         // Each pass takes the next unprocessed tile. Its group members are moved relative to it
         // and removed, so each group is aligned once, around the member listed first.
         PuzzleLayout tile = remaining.remove(0);
         int group = tile.group;
         // A loose tile is only taken off the list.
         if (group != -1) {
            int left = tile.left;
            int top = tile.top;
            matched.clear();

            for (PuzzleLayout other : remaining) {
               if (other.group == group) {
                  matched.add(other);
                  other.left = left + other.homeLeft - tile.homeLeft;
                  other.top = top + other.homeTop - tile.homeTop;
               }
            }

            remaining.removeAll(matched);
         }
      } while(!remaining.isEmpty());

      // The moved positions reach the views and the saved state.
      this.applyTileMargins();
      this.saveState();
   }
}
