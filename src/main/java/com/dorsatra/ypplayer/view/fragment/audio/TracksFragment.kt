/*
 * Shows the songs of one album in a list, with a mini player card for the playback service
 * underneath. onCreate takes the album id from the arguments, and onCreateView queries the media
 * store for that album's audio and gives the rows to SongAdapter, with this fragment as its action
 * listener. onCreateView also wires the mini player's buttons and card to onClick. On each resume,
 * if the service is running, the card is shown, the fragment binds to the service and starts the
 * progress updater; otherwise the card is hidden. The PlayerEvents callbacks and onClick read
 * playerService, so it must be assigned before any of them runs.
 */
package com.dorsatra.ypplayer.view.fragment.audio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MediaActionListener
import app.callbacks.PlayerEvents
import app.list.adapter.SongAdapter
import app.media.model.AudioItem
import app.playback.ui.TracksProgressUpdater
import app.playback.ui.TracksSeekListener
import app.playback.ui.TracksServiceConnection
import app.player.core.view.base.BaseFragment
import com.dorsatra.ypplayer.R
import com.dorsatra.ypplayer.services.NewMediaPlayerService
import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity
import com.google.android.material.card.MaterialCardView

class TracksFragment : BaseFragment(), PlayerEvents, MediaActionListener, View.OnClickListener {
    /**
     * Read by onClick, onPlay and onPlaybackPaused; reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playerService: NewMediaPlayerService
    lateinit var miniPlayerSeekbar: SeekBar
    @JvmField
    var handler = Handler()
    /**
     * Assigned in onResume, and only while the service is running.
     */
    lateinit var mSeekbarUpdater: Runnable
    /**
     * Set to this fragment in onCreateView.
     */
    lateinit var mPlayable: PlayerEvents
    lateinit var mpCurrentSongPauseBtn: ImageButton
    lateinit var miniPlayerCard: MaterialCardView
    lateinit var mpSongTitle: TextView
    /**
     * Stays 0 when the fragment has no arguments, and the query then asks for ALBUM_ID = "0".
     */
    var albumId: Long = 0
    var tracks = ArrayList<AudioItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getLong gives 0 when the key is absent.
            albumId = it.getLong("albumId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tracks, container, false)
        val recyclerView = view.findViewById<View>(R.id.trackRecyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The list is queried again each time the view is created, so it matches the media store
        // at that moment.
        tracks = loadTracks()
        // This fragment is the adapter's MediaActionListener, so its results arrive in onResult.
        recyclerView.adapter = SongAdapter(context, tracks, this)

        mPlayable = this
        miniPlayerCard = view.findViewById<View>(R.id.mini_player_cardview) as MaterialCardView
        miniPlayerCard.setOnClickListener(this)
        mpCurrentSongPauseBtn = view.findViewById<View>(R.id.mpCurrentSongPauseBtn) as ImageButton
        mpCurrentSongPauseBtn.setOnClickListener(this)
        // The !! throws if the layout has no view with that id.
        view.findViewById<View>(R.id.mpButtonPrevious)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.mpButtonNext)!!.setOnClickListener(this)
        miniPlayerSeekbar = view.findViewById<View>(R.id.miniPlayerSeekbar) as SeekBar
        mpSongTitle = view.findViewById<View>(R.id.mpSongTitle) as TextView
        return view
    }

    // The album's songs from the media store
    fun loadTracks(): ArrayList<AudioItem> {
        val list = ArrayList<AudioItem>()
        // The cursor reads in loadTracks use these column positions: 0 is _ID and 5 is ALBUM_ID.
        val projection = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID)
        // The album id is bound through the ? placeholder as a string. use closes the cursor, and
        // a null cursor leaves the list empty.
        requireContext().contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection, MediaStore.Audio.Media.ALBUM_ID + " = ?", arrayOf(albumId.toString()),
            null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // DURATION is read as a string and ALBUM_ID as a long. For example, a row (7,
                // "Song", "Artist", path, "215000", 3) becomes AudioItem(7, "Song", "Artist",
                // path, "215000", 3).
                list.add(AudioItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getLong(5)))
            }
        }
        return list
    }

    override fun onResume() {
        super.onResume()
        // Decided from the service's static flag, not from a binding.
        if (NewMediaPlayerService.isRunning) {
            miniPlayerCard.visibility = View.VISIBLE
            val serviceIntent = Intent(requireActivity(), NewMediaPlayerService::class.java)
            // BIND_AUTO_CREATE binding held by the activity; a new TracksServiceConnection is made
            // on each resume.
            requireActivity().bindService(serviceIntent, TracksServiceConnection(this), Context.BIND_AUTO_CREATE)

            // The first run of the updater is posted 1000 ms later, on handler.
            mSeekbarUpdater = TracksProgressUpdater(this)
            // The title comes from the service's static field, so it shows before the binding
            // connects.
            mpSongTitle.text = NewMediaPlayerService.currentSongTitle
            handler.postDelayed(mSeekbarUpdater, 1000)
            miniPlayerSeekbar.setOnSeekBarChangeListener(TracksSeekListener(this))
        } else {
            // GONE, so the card takes no space in the layout.
            miniPlayerCard.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The three playback buttons go straight to the service and need playerService to be
            // assigned.
            R.id.mpButtonPrevious -> playerService.playPrevious()
            R.id.mpCurrentSongPauseBtn -> playerService.togglePlayPause()
            R.id.mpButtonNext -> playerService.playNext()
            R.id.mini_player_cardview -> {
                val playerIntent = Intent(requireContext(), AudioPlayerActivity::class.java)
                // Tells the started activity that it was opened from the mini player, under the
                // key is_track_adapter.
                playerIntent.putExtra("is_track_adapter", "from_mini_player")
                startActivity(playerIntent)
            }
        }
    }

    override fun onSongChanged(song: AudioItem) {
        mpSongTitle.text = song.title
    }

    /**
     * Also calls onPlay, so a new title brings the pause icon back and refreshes the seek bar.
     */
    override fun onTitleChanged(songTitle: String?) {
        mpSongTitle.text = songTitle
        onPlay()
    }

    override fun onPlay() {
        // The pause icon is shown while playing, so a tap on it pauses.
        mpCurrentSongPauseBtn.setImageResource(R.drawable.exo_icon_pause)
        // Position and duration come from the service on each call, so the bar's range follows the
        // current song.
        miniPlayerSeekbar.progress = playerService.currentPosition
        miniPlayerSeekbar.max = playerService.duration
    }

    override fun onPlaybackPaused() {
        // The play icon is shown while paused; the bar is refreshed in the same way as in onPlay.
        mpCurrentSongPauseBtn.setImageResource(R.drawable.exo_icon_play)
        miniPlayerSeekbar.progress = playerService.currentPosition
        miniPlayerSeekbar.max = playerService.duration
    }

    override fun onHidePlayer() {
        miniPlayerCard.visibility = View.GONE
    }

    /**
     * Nothing happens when playback finishes; the card keeps its last state.
     */
    override fun onFinished() {}

    override fun onResult(event: String, message: String) {
        // The event name is ignored; only the message is shown, through BaseFragment.showMessage.
        showMessage(message)
    }
}
