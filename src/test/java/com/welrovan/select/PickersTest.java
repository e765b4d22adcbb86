/*
 * Robolectric tests for the two app pickers and the icon chooser. installApps registers 34
 * launcher entries before each test. drag presses the alphabet scrubber in one of 27 equal slots
 * and then runs the main looper for a second; waitFor polls a flag while running the looper. The
 * icon tests install a pack whose resources take drawables from the app itself and XML from
 * strings, open the chooser with open, and compare its adapter rows with lists built by row.
 */
package com.welrovan.select;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.content.res.*;
import android.os.Looper;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.oreo.R;
import com.welrovan.select.activities.*;
import com.welrovan.select.view.BaseRecyclerViewScrubber;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    // With the app's own "Oreo": A at 0-9, B at 10-19, O at 20, Y at 21-31, Z at 32-34 (16 a page).
    private static final String LETTERS = "AAAAAAAAAABBBBBBBBBBYYYYYYYYYYYZZZ";

    @Before
    public void installApps() {
        // LETTERS holds ten A, ten B, eleven Y and three Z, and each label is the letter plus its
        // index, so i = 20 gives "Y20" in package "pkg.20". Every entry answers the same
        // MAIN/LAUNCHER intent, and the app's own entry brings the total to 35.
        for (int i = 0; i < LETTERS.length(); i++) {
            ResolveInfo info = new ResolveInfo();
            info.nonLocalizedLabel = LETTERS.charAt(i) + "" + i;
            info.activityInfo = new ActivityInfo();
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = "pkg." + i;
            info.activityInfo.name = "Main";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
    }

    private static void drag(Activity a, int section) {
        BaseRecyclerViewScrubber scrubber = a.findViewById(R.id.scrubber);
        // x is the centre of slot section out of 27 across the scrubber, and the assertions show
        // slot 1 is A, 25 is Y and 26 is Z. On a 270 px bar, slot 25 gives 25.5 × 270 / 27 = 255.
        scrubber.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (section + 0.5f) * scrubber.getWidth() / 27, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Stops after 200 rounds without failing, so a flag that never turns true shows up only
        // through the caller's later assertions.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void selectAppsCountsScrollsAndReturnsTicked() throws Exception {
        SelectAppsActivity a = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        waitFor(() -> a.selectionReady);
        RecyclerView list = (RecyclerView) ((ViewGroup) a.findViewById(R.id.app_content)).getChildAt(0);
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        assertEquals("Select apps (2/35)", a.titleView.getText().toString());
        // Position 32, the first Z entry, is not laid out until the scrubber jumps to Z, and
        // jumping to A must bring position 0 back. The first and third children clicked above were
        // A0 and A2.
        assertNull(list.getLayoutManager().findViewByPosition(32));
        drag(a, 26);
        assertNotNull(list.getLayoutManager().findViewByPosition(32));
        drag(a, 1);
        assertNotNull(list.getLayoutManager().findViewByPosition(0));
        a.findViewById(R.id.done).performClick();
        assertEquals(Arrays.asList("pkg.0", "pkg.2"), shadowOf(a).getResultIntent().getSerializableExtra("extra_selected"));
    }

    @Test
    public void choseAppsSnapsPagesSelectingLettersAndReturnsChosen() {
        ChoseAppsActivity a = Robolectric.buildActivity(ChoseAppsActivity.class).setup().get();
        BaseRecyclerViewScrubber scrubber = a.findViewById(R.id.scrubber);
        // At 16 a page, the pages hold positions 0-15, 16-31 and 32-34, so jumping to Y at
        // position 21 must snap the pager to page 1, whose scroll offset is one page width.
        drag(a, 25);
        assertEquals("Y", scrubber.scrubIndicator.getText().toString());
        // Y starts on page 1, where B ends.
        assertEquals(a.pagedView.getWidth(), a.pagedView.getScrollX());
        // letterBar bounds are slot numbers: page 1 runs from B10 to Y30, which is slot 2 to slot
        // 25.
        assertEquals("2-25", scrubber.letterBar.first + "-" + scrubber.letterBar.last);
        // Z starts page 2: Y is not on it.
        drag(a, 26);
        assertEquals(2, a.pagedView.currentPage);
        assertEquals("26-26", scrubber.letterBar.first + "-" + scrubber.letterBar.last);
        ((ViewGroup) ((ViewGroup) a.pagedView.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        // The cell clicked above is A1 on page 0 while page 2 is showing, so a pick on a page out
        // of view must still be returned.
        a.findViewById(R.id.done).performClick();
        assertEquals(Arrays.asList(new ComponentName("pkg.1", "Main")), shadowOf(a).getResultIntent().getParcelableArrayListExtra("intent_key_apps"));
    }

    private static final String PACK = "com.example.iconpack";
    private static final ComponentName TARGET = new ComponentName("com.example.mail", "com.example.mail.Main");
    private final Resources own = RuntimeEnvironment.getApplication().getResources();

    // Its drawables are the app's own; null: no such res/xml file.
    private void installPack(String drawableXml, String appfilterXml) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACK;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ShadowPackageManager.resources.put(PACK, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // Non-XML lookups resolve in the app's own package, so no_such_icon gives 0. XML
                // lookups give 1 for "drawable" and 2 for "appfilter" only when that string was
                // passed, and 0 otherwise.
                return !type.equals("xml") ? own.getIdentifier(name, type, "com.welrovan.oreo")
                        : name.equals("drawable") && drawableXml != null ? 1 : name.equals("appfilter") && appfilterXml != null ? 2 : 0;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                XmlPullParser parser = Xml.newPullParser();
                try {
                    parser.setInput(new StringReader(id == 1 ? drawableXml : appfilterXml));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // XmlResourceParser's close cannot be invoked on the plain pull parser, which does
                // not implement it, so the proxy returns null for close and forwards every other
                // call.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{XmlResourceParser.class},
                        (proxy, method, args) -> method.getName().equals("close") ? null : method.invoke(parser, args));
            }
        });
    }

    private static ChangeIconSelectActivity open(String pack) throws InterruptedException {
        Intent intent = new Intent().putExtra("icon_pack_package", pack).putExtra("target_component", TARGET);
        ChangeIconSelectActivity a = Robolectric.buildActivity(ChangeIconSelectActivity.class, intent).setup().get();
        waitFor(() -> !a.progress.isShown());
        return a;
    }

    private List<String> row(String... names) {
        List<String> ids = new ArrayList<>();
        for (String name : names) {
            // Headers written with a leading "<>" and the word "image" stay as they are; any other
            // name becomes its app drawable id as a decimal string.
            ids.add(name.startsWith("<>") || name.equals("image") ? name : "" + own.getIdentifier(name, "drawable", "com.welrovan.oreo"));
        }
        return ids;
    }

    @Test
    public void drawableListGivesTargetIconThenRowsOfFive() throws Exception {
        installPack("<resources><category title='Shapes'/><item drawable='free_style_0'/><item drawable='free_style_1'/>"
                + "<item drawable='no_such_icon'/><item drawable='free_style_2'/><item drawable='free_style_0'/><item drawable='icon_shape_bg'/>"
                + "<item drawable='item_img_bg'/><item drawable='scrub_indicator_bg'/><category title='More'/><item drawable='app_cell_bg'/></resources>",
                "<resources><item component='" + TARGET + "' drawable='icon_shape_bg'/></resources>");
        // no_such_icon has no id and the second free_style_0 repeats, so both are dropped. Shapes
        // keeps six icons: five fill one row and scrub_indicator_bg sits alone in the next. Each
        // header takes a row of its own after the leading "image" row.
        assertEquals(Arrays.asList(row("image"), row("<>Shapes"), row("free_style_0", "free_style_1", "free_style_2", "icon_shape_bg", "item_img_bg"),
                row("scrub_indicator_bg"), row("<>More"), row("app_cell_bg")), open(PACK).iconAdapter.rows);
    }

    @Test
    public void componentMapWhenNoDrawableListAndFailureShown() throws Exception {
        installPack(null, "<resources><item component='ComponentInfo{B.app/b.Main}' drawable='free_style_1'/>"
                + "<item component='ComponentInfo{a.app/a.Main}' drawable='free_style_0'/></resources>");
        // Without a drawable list the icons come from appfilter alone, with no headers or image
        // row, and free_style_0 comes first although its entry is second. A package that is not
        // installed leaves the chooser showing its failure message.
        assertEquals(Arrays.asList(row("free_style_0", "free_style_1")), open(PACK).iconAdapter.rows);
        assertEquals("Could not load the icon pack", open("no.pack").message.getText().toString());
    }
}
