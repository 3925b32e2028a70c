/*
 * Holds the icon resource id, display name, description and package name of one app entry, all
 * public and set by the constructor.
 */
package unnamed;

/**
 * One app of the more-apps list.
 */
public final class AppItem {
    public int iconRes;
    public String name;
    public String description;
    public String packageName;

    public AppItem(int iconRes, String name, String description, String packageName) {
        this.iconRes = iconRes;
        this.name = name;
        this.description = description;
        this.packageName = packageName;
    }
}
