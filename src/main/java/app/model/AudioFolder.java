/*
 * Serializable holder pairing a folder name with a list of audio strings.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AudioFolder implements Serializable {

    public String folderName;
    public ArrayList<String> audios;

}
