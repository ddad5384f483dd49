package app.model;

import java.util.ArrayList;

public class VideoFolder {
    public String name;
    public ArrayList<String> songs;
}
