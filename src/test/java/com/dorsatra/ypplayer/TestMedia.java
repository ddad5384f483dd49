/*
 * Copies the src/test/media tree into a new temporary folder on each call, grants the storage and
 * phone-state permissions, registers the copy with MediaStoreProvider and returns it, so tests can
 * build song paths under it.
 */
package com.dorsatra.ypplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import host.MediaStoreProvider;

/** The sample media of src/test/media, copied to a fresh folder and scanned into the media store. */
public final class TestMedia {

    private TestMedia() {
    }

    public static File install() {
        try {
            Path source = new File("src/test/media").toPath();
            Path target = Files.createTempDirectory("media");
            try (Stream<Path> paths = Files.walk(source)) {
                // Files.walk lists each directory before its contents and starts with the root,
                // which maps onto target itself, so every folder exists before files are copied
                // into it.
                for (Path path : (Iterable<Path>) paths::iterator) {
                    Files.copy(path, target.resolve(source.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            MediaStoreProvider.install(target.toFile());
            return target.toFile();
        } catch (IOException e) {
            // Wraps the IOException in an unchecked exception so tests can call install without a
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
