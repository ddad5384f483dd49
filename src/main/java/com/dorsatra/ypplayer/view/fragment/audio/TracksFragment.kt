package com.dorsatra.ypplayer.view.fragment.audio

// PLACEHOLDER so the tree compiles; issue 6 replaces this file with the real class.

import android.os.Handler
import android.widget.ImageButton
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import app.callbacks.PlayerEvents
import com.dorsatra.ypplayer.services.NewMediaPlayerService

class TracksFragment : Fragment() {
    lateinit var playerService: NewMediaPlayerService
    lateinit var miniPlayerSeekbar: SeekBar
    @JvmField
    var handler = Handler()
    lateinit var mSeekbarUpdater: Runnable
    lateinit var mPlayable: PlayerEvents
    lateinit var mpCurrentSongPauseBtn: ImageButton
}
