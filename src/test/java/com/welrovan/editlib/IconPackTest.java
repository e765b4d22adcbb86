package com.welrovan.editlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconPackTest {
    private static final String PACK = "com.example.iconpack";
    private static final ComponentName TARGET = new ComponentName("com.example.mail", "com.example.mail.Main");

    /** Installs a pack whose drawables are the app's own, with the given res/xml files (null = absent). */
    private static void installPack(String drawableXml, String appfilterXml) {
        Context app = RuntimeEnvironment.getApplication();
        Resources own = app.getResources();
        PackageInfo info = new PackageInfo();
        info.packageName = PACK;
        shadowOf(app.getPackageManager()).installPackage(info);
        ShadowPackageManager.resources.put(PACK, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                if ("xml".equals(type)) {
                    return "drawable".equals(name) && drawableXml != null ? 1 : "appfilter".equals(name) && appfilterXml != null ? 2 : 0;
                }
                return PACK.equals(pkg) ? own.getIdentifier(name, type, app.getPackageName()) : 0;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(id == 1 ? drawableXml : appfilterXml));
                    return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{XmlResourceParser.class},
                            (proxy, method, args) -> "close".equals(method.getName()) ? null : method.invoke(parser, args));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private static ChangeIconSelectActivity open(String pack) throws InterruptedException {
        Intent intent = new Intent().putExtra("icon_pack_package", pack).putExtra("target_component", TARGET);
        ChangeIconSelectActivity a = Robolectric.buildActivity(ChangeIconSelectActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && a.progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    private static List<String> row(String... names) {
        List<String> ids = new ArrayList<>();
        for (String name : names) {
            ids.add(name.startsWith("<>") || name.equals("image") ? name : ""
                    + RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.welrovan.oreo"));
        }
        return ids;
    }

    @Test
    public void drawableListGivesTargetIconThenSectionsInRowsOfFive() throws Exception {
        installPack("<resources><category title=\"Shapes\"/><item drawable=\"free_style_0\"/><item drawable=\"free_style_1\"/>"
                        + "<item drawable=\"no_such_icon\"/><item drawable=\"free_style_2\"/><item drawable=\"free_style_0\"/>"
                        + "<item drawable=\"icon_shape_bg\"/><item drawable=\"item_img_bg\"/><item drawable=\"scrub_indicator_bg\"/>"
                        + "<category title=\"More\"/><item drawable=\"app_cell_bg\"/></resources>",
                "<resources><item component=\"" + TARGET + "\" drawable=\"icon_shape_bg\"/></resources>");
        ChangeIconSelectActivity a = open(PACK);
        assertEquals(Arrays.asList(row("image"), row("<>Shapes"),
                row("free_style_0", "free_style_1", "free_style_2", "icon_shape_bg", "item_img_bg"), row("scrub_indicator_bg"),
                row("<>More"), row("app_cell_bg")), a.iconAdapter.rows);
    }

    @Test
    public void withoutDrawableListTheComponentMapIsUsedInNameOrder() throws Exception {
        installPack(null, "<resources><item component=\"ComponentInfo{B.app/b.Main}\" drawable=\"free_style_1\"/>"
                + "<item component=\"ComponentInfo{a.app/a.Main}\" drawable=\"free_style_0\"/></resources>");
        assertEquals(Arrays.asList(row("free_style_0", "free_style_1")), open(PACK).iconAdapter.rows);
    }

    @Test
    public void packThatCannotBeLoadedShowsTheFailure() throws Exception {
        TextView message = open("com.example.missing").message;
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Could not load the icon pack", message.getText().toString());
    }
}
