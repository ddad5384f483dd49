package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AudioFolder implements Serializable {

    public String title;
    public ArrayList<String> songs;

}
