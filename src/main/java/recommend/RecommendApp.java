/*
 * An immutable record of one recommended app. It holds the strings from one entry of the stored
 * recommendation JSON: name, icon, package, tracking link, description and big resource, each set
 * once.
 */
package recommend;

/** One recommended app, as the stored recommendation data lists it. */
public final class RecommendApp {
    public final String appName;
    public final String icon;
    public final String pkgName;
    public final String trackLink;
    public final String description;
    public final String bigResource;

    public RecommendApp(String appName, String icon, String pkgName, String trackLink, String description, String bigResource) {
        this.appName = appName;
        this.icon = icon;
        this.pkgName = pkgName;
        this.trackLink = trackLink;
        this.description = description;
        this.bigResource = bigResource;
    }
}
