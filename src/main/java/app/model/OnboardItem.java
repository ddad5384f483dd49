/*
 * Plain data holder with an id, text, a path and an image resource value.
 */
package app.model;

public class OnboardItem {
    public int songId;
    public String title, path;
    public int imageRes;
    public CharSequence header, description;
}
