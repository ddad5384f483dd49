package com.dorsatra.ypplayer.view.fragment.dashboard;

// PLACEHOLDER so the tree compiles; issue 3 replaces this file with the real class.

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.list.VideoFolderAdapter;
import app.model.VideoFolder;

public class VideosListFragment extends Fragment implements VideoFolderAdapter.OnVideoFolderListener {
    public static ArrayList<VideoFolder> videosModelList = new ArrayList<>();
}
