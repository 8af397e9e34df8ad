package app.model;

/**
 * Plain holder with public fields. Strings start null and iconId starts 0 until assigned.
 */
public class StyleItem {
    public String label;
    public String path;
    public String thumbUrl;
    public int iconId;
}
