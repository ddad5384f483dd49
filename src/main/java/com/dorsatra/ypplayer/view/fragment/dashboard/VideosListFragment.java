/*
 * Groups every video in the media store by the directory that holds its file and lists the
 * directories. onCreateView builds the groups, keeps them in the static videosModelList and hands
 * them to VideoFolderAdapter, with this fragment as the folder listener. The static list outlives
 * the fragment instance and is replaced each time the view is created.
 */
package com.dorsatra.ypplayer.view.fragment.dashboard;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.list.VideoFolderAdapter;
import app.model.VideoFolder;

public class VideosListFragment extends Fragment implements VideoFolderAdapter.OnVideoFolderListener {
    /**
     * Static and shared by every instance; each onCreateView replaces it.
     */
    public static ArrayList<VideoFolder> videosModelList = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos_list, container, false);
        recyclerView = view.findViewById(R.id.rvVideosFolders);
        videosModelList = loadVideoFolders();
        recyclerView.setAdapter(new VideoFolderAdapter(getContext(), videosModelList, this));
        return view;
    }

    // One VideoFolder per directory holding videos, named after the directory
    public ArrayList<VideoFolder> loadVideoFolders() {
        // Keyed by the full parent path, so two directories with the same name stay apart. For
        // example, /sdcard/A/Camera/x.mp4 and /sdcard/B/Camera/y.mp4 give two folders named
        // "Camera". LinkedHashMap keeps the folders in the order they are first seen.
        LinkedHashMap<String, VideoFolder> folders = new LinkedHashMap<>();
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File parent = new File(path).getParentFile();
                VideoFolder folder = folders.get(parent.getPath());
                if (folder == null) {
                    folder = new VideoFolder();
                    folder.folderName = parent.getName();
                    folders.put(parent.getPath(), folder);
                }
                // Paths are added in cursor order, so each folder's videos keep that order.
                folder.videos.add(path);
            }
            cursor.close();
        }
        // Folders come out in the order each was first met in the cursor.
        return new ArrayList<>(folders.values());
    }
}
