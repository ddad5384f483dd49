package com.dorsatra.ypplayer.view.fragment.duplicate_video;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.duplicate.DuplicateClickListener;
import app.list.VideoListAdapter;
import app.model.DuplicateVideo;

/**
 * Lists the videos of the media store that are there more than once, one row per group.
 * VideoPlay2Activity plays the groups from duplicateList.
 */
public class DuplicateDirectoryFragment extends Fragment {
    public static ArrayList<DuplicateVideo> duplicateList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_duplicate_directory, container, false);
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA};
        Cursor cursor = requireContext().getContentResolver().query(uri, projection, null, null,
                MediaStore.Video.Media.TITLE);
        if (cursor != null) {
            duplicateList = findDuplicates(cursor);
            cursor.close();
        }
        VideoListAdapter adapter = new VideoListAdapter(requireContext(), duplicateList);
        adapter.listener = new DuplicateClickListener(this);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        return root;
    }

    /**
     * Two videos are the same video when they have the same title and the same duration to the
     * second (the duration text a row shows). Each group seen more than once becomes one
     * DuplicateVideo: its first video's uri and path, and the number of videos in the group.
     * The cursor holds _id, title, duration (ms) and _data, in that order.
     */
    public static ArrayList<DuplicateVideo> findDuplicates(Cursor cursor) {
        LinkedHashMap<String, DuplicateVideo> groups = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            String title = cursor.getString(1);
            String duration = DateUtils.formatElapsedTime(cursor.getLong(2) / 1000);
            DuplicateVideo video = groups.get(title + "\n" + duration);
            if (video == null) {
                video = new DuplicateVideo();
                video.title = title;
                video.duration = duration;
                video.path = cursor.getString(3);
                video.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                groups.put(title + "\n" + duration, video);
            }
            video.count++;
        }
        ArrayList<DuplicateVideo> duplicates = new ArrayList<>();
        for (DuplicateVideo video : groups.values()) {
            if (video.count > 1) {
                duplicates.add(video);
            }
        }
        return duplicates;
    }
}
