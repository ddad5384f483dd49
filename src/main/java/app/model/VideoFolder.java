/*
 * Holds a folder name; videos and allVideoPath reference one shared list, so edits show in both.
 */
package app.model;

import java.util.ArrayList;

public class VideoFolder {
    public String folderName;
    public ArrayList<String> videos = new ArrayList<>();
    public ArrayList<String> allVideoPath = videos;
}
