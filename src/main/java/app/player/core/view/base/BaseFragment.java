/*
 * Shared fragment helpers: a short toast, and opening or sharing a file by giving other apps a
 * content URI from GenericFileProvider with read permission granted. onRefresh does nothing here,
 * and subclasses can override it.
 */
package app.player.core.view.base;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorsatra.ypplayer.helper.GenericFileProvider;

import java.io.File;
import java.net.URLConnection;

/**
 * The app's list screens: messages, and opening or sharing a file through GenericFileProvider.
 */
public class BaseFragment extends Fragment {

    public void showMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void openMedia(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A content URI rather than a raw path lets the receiving app read the file through the
        // granted permission.
        intent.setDataAndType(contentUri(path), mimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public void shareFile(String name, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(path));
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share " + name));
    }

    public void onRefresh() {
    }

    public Uri contentUri(String path) {
        // The authority is the package name plus ".provider"; it has to match the provider's
        // declared authority, or getUriForFile throws.
        return GenericFileProvider.getUriForFile(requireContext(),
                requireContext().getPackageName() + ".provider", new File(path));
    }

    public static String mimeType(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null ? type : "*/*";
    }
}
