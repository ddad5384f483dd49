package app.player;

// PLACEHOLDER so the tree compiles; issue 6 replaces this file with the real class.

import androidx.fragment.app.Fragment;

public class FolderFragment extends Fragment {
}
