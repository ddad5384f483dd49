/*
 * Shows the video paths of one folder in a two-column grid and filters them as the user types in a
 * search box. onCreate reads the folder index from the "value" argument, and onCreateView then
 * uses it to pick that folder from VideosListFragment.videosModelList. Filtering always starts
 * from the folder's full path list and writes its result into MediaListAdapter.mediaPaths. Chosen
 * items come back through onResult, which opens the file by its path.
 */
package com.dorsatra.ypplayer.view.fragment.media_list_with_searchbar

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorsatra.ypplayer.R
import com.dorsatra.ypplayer.view.fragment.dashboard.VideosListFragment
import app.player.core.view.base.BaseFragment
import app.callbacks.MediaActionListener
import app.list.MediaListAdapter
import app.model.VideoFolder
import java.util.Locale

class MediaListFragment:BaseFragment(), MediaActionListener {
    var recyclerView:RecyclerView? = null
    /**
     * This is the position of the folder in VideosListFragment.videosModelList, and it stays 0
     * when no arguments are set.
     */
    var index: Int = 0
    var adapter: MediaListAdapter? = null
    var listener: MediaActionListener? = null
    var folders = ArrayList<VideoFolder>()
    /**
     * This is the folder's unfiltered list, and each search filters from it, so clearing the query
     * brings every path back.
     */
    var allVideoPaths = ArrayList<String>()
    var searchBox:EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        this.arguments?.let {
            index = it.getInt("value")
        }

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =inflater.inflate(R.layout.fragment_media_list, container, false)
        recyclerView = view.findViewById<View>(R.id.rvMediaList) as RecyclerView
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.layoutManager=GridLayoutManager(context,2)
        // The folders come from a list held on VideosListFragment, so this screen shows whatever
        // that list holds when the view is built.
        folders= VideosListFragment.videosModelList
        searchBox = view.findViewById(R.id.searcMediaList)
        // With no folders, no adapter is set, and later searches change nothing because adapter
        // stays null.
        if (folders.size != 0) {
            listener = this
            allVideoPaths = folders[index].allVideoPath
            adapter = MediaListAdapter(activity, allVideoPaths, index, listener)
            recyclerView!!.setAdapter(adapter)
        }

        searchBox?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {
                // Keep only the paths containing the typed text (case-insensitive) and refresh the list
                val query = c.toString().lowercase(Locale.getDefault())
                var filteredModelList = ArrayList<String>()
                for (i in 0 until allVideoPaths!!.size) {
                    val name=allVideoPaths!![i].lowercase(Locale.getDefault())
                    // A match can fall anywhere in the path, and an empty query matches at 0, so
                    // it keeps all paths. For example, typing "Clip" keeps "/videos/myclip.mp4".
                    if (name.indexOf(query, 0)>= 0) {
                        filteredModelList.add(allVideoPaths!![i])
                    }
                }
                adapter?.let {
                    // The result replaces the adapter's mediaPaths field, and notifyDataSetChanged
                    // then redraws the grid.
                    MediaListAdapter.mediaPaths=filteredModelList
                    it.notifyDataSetChanged()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun afterTextChanged(editable: Editable?) {}
        })
        return view
    }
    /**
     * This fragment is handed to the adapter as its listener, and only filePath is used to open
     * the chosen item.
     */
    override fun onResult(fileName: String, filePath: String) {
        openMedia(filePath)
    }
    override fun onRefresh() {}
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
