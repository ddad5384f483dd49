package app.model;

public class OnboardItem {
    public int songId;
    public String title, path;
}
