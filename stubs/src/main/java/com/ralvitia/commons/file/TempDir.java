// Stand-in for the maker's com.ralvitia.commons class of this name: only the members this project calls.
package com.ralvitia.commons.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * A new, empty directory in the system temp folder; close deletes it with everything inside it.
 */
public class TempDir extends File implements AutoCloseable {
    public TempDir(String prefix, String suffix) throws IOException {
        super(create(prefix, suffix));
    }

    private static String create(String prefix, String suffix) throws IOException {
        Path dir = Files.createTempDirectory(prefix);
        return Files.move(dir, dir.resolveSibling(dir.getFileName() + suffix)).toString();
    }

    @Override
    public void close() throws IOException {
        try (Stream<Path> paths = Files.walk(toPath())) {
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }
}
