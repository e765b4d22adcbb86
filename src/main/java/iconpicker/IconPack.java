/*
 * Reads an installed icon pack's XML resources through that package's Resources. load must run
 * before parse, because xml() looks identifiers up in the resources and package name that load
 * sets. parse fills drawableNames with category headers and drawable names in document order, and
 * fills componentDrawables from the appfilter items. A missing XML file just leaves its collection
 * empty.
 */
package iconpicker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An installed icon pack: res/xml/drawable.xml lists drawables and categories, appfilter.xml maps components.
 */
public final class IconPack {
    public Resources resources;
    public String packageName;
    public List<String> drawableNames = new ArrayList<>();
    public Map<String, String> componentDrawables = new HashMap<>();

    public void load(Context context, String packageName) throws PackageManager.NameNotFoundException {
        this.resources = context.getPackageManager().getResourcesForApplication(packageName);
        this.packageName = packageName;
    }

    public void parse() throws XmlPullParserException, IOException {
        // These are new collections, not cleared ones, so lists handed out earlier keep their old
        // contents.
        drawableNames = new ArrayList<>();
        componentDrawables = new HashMap<>();
        XmlPullParser parser = xml("drawable");
        // A null parser starts the loop at END_DOCUMENT, so the loop never runs.
        for (int event = parser == null ? XmlPullParser.END_DOCUMENT : parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "category".equals(parser.getName())) {
                // Headers share the list with drawables and are marked by the "<>" prefix:
                // <category title="Apps"/> adds "<>Apps".
                drawableNames.add("<>" + parser.getAttributeValue(null, "title"));
            } else if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                drawableNames.add(parser.getAttributeValue(null, "drawable"));
            }
        }
        parser = xml("appfilter");
        for (int event = parser == null ? XmlPullParser.END_DOCUMENT : parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                // When a component is repeated, the drawable of its last item wins.
                componentDrawables.put(parser.getAttributeValue(null, "component"), parser.getAttributeValue(null, "drawable"));
            }
        }
    }

    private XmlPullParser xml(String name) {
        // getIdentifier returns 0 when the package has no xml resource of that name, and xml()
        // then gives null.
        int id = resources.getIdentifier(name, "xml", packageName);
        return id == 0 ? null : resources.getXml(id);
    }
}
