// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.cache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/** Saves content to a file in the temp directory and returns a URL to it. */
public class TempFileCache {

    public String saveAsUrl(String fileName, InputStream in, int timeout) {
        try {
            Path file = Files.createTempDirectory("tempfile").resolve(fileName);
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
            return file.toUri().toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String saveAsUrl(String fileName, byte[] bytes, int timeout) {
        return saveAsUrl(fileName, new ByteArrayInputStream(bytes), timeout);
    }
}
