package com.dorsatra.ypplayer.view.fragment.duplicate_video;

// PLACEHOLDER so the tree compiles; issue 10 replaces this file with the real class.

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.model.DuplicateVideo;

public class DuplicateDirectoryFragment extends Fragment {
    public static List<DuplicateVideo> duplicateList = new ArrayList<>();
}
