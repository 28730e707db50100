/*
 * Exercises FileProcessor end to end. An archive is unpacked into a temporary folder that
 * analysers receive and that close removes, while a directory is analysed in place and kept. A
 * file URL behaves like its file and other URLs throw IOException. One analyser's exception
 * becomes its report without stopping the rest. Zip entries that escape the target, and
 * unsupported files, are refused in the constructor.
 */
package com.ralvitia.aeonfileprocessor;

import static org.junit.jupiter.api.Assertions.*;

import com.ralvitia.aeonfileprocessor.analysis.MavenAnalysisReport;
import com.ralvitia.aeonfileprocessor.analysis.MavenArtifactAnalyser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileProcessorTest {
    @TempDir
    File tmp;

    /**
     * Keeps the last directory noteDir was given, so tests can inspect it after the processor is
     * closed.
     */
    private final File[] seen = new File[1];
    /**
     * Records the directory handed to analysers and returns an empty report.
     */
    private final FileAnalyser noteDir = dir -> {
        seen[0] = dir;
        return new FileAnalysisReport();
    };

    /**
     * Writes a zip with one UTF-8 text entry into the JUnit temp folder. The try block closes the
     * stream so the archive is complete before it is returned.
     */
    private File zip(String name, String entry, String content) throws IOException {
        File file = new File(tmp, name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    void archiveIsExtractedAnalysedAndRemovedOnClose() throws Exception {
        // The upper-case LIB.JAR name must still be accepted as an archive.
        File jar = zip("LIB.JAR", "META-INF/maven/g/a/pom.xml", "<project xmlns=\"http://maven.apache.org/POM/4.0.0\">"
                + "<groupId>g</groupId><artifactId>a</artifactId><version>1.0</version></project>");
        MavenArtifactAnalyser maven = new MavenArtifactAnalyser();
        try (FileProcessor processor = new FileProcessor(jar)) {
            FileAnalysisCombinedReport combined = processor.analyse(maven, noteDir);
            MavenAnalysisReport report = (MavenAnalysisReport) combined.getReport(maven);
            assertEquals("g:a:1.0", report.getGroupId() + ":" + report.getArtifactId() + ":" + report.getVersion());
            // seen[0] is the extracted folder rather than the jar, and it must be gone once the
            // processor closes.
            assertTrue(seen[0].isDirectory());
        }
        assertFalse(seen[0].exists());
    }

    @Test
    void directoryIsAnalysedInPlaceAndKept() throws Exception {
        try (FileProcessor processor = new FileProcessor(tmp)) {
            processor.analyse(noteDir);
        }
        // Analysers get the directory itself, and close must leave it in place.
        assertEquals(tmp, seen[0]);
        assertTrue(tmp.isDirectory());
    }

    @Test
    void fileUrlOpensLikeItsFileAndOtherUrlsAreRefused() throws Exception {
        try (FileProcessor processor = new FileProcessor(tmp.toURI().toURL())) {
            processor.analyse(noteDir);
        }
        assertEquals(tmp, seen[0]);
        // Only file URLs are accepted, so an http URL makes the constructor throw.
        assertThrows(IOException.class, () -> new FileProcessor(new URL("http://localhost/lib.jar")));
    }

    @Test
    void failingAnalyserBecomesItsReportAndOthersStillRun() throws Exception {
        Exception failure = new IllegalStateException("broken");
        FileAnalyser failing = dir -> {
            throw failure;
        };
        try (FileProcessor processor = new FileProcessor(tmp)) {
            FileAnalysisCombinedReport combined = processor.analyse(failing, noteDir);
            // assertSame checks that the report holds the very exception thrown, and the next
            // analyser still ran.
            assertSame(failure, combined.getReport(failing).getException());
            assertNotNull(combined.getReport(noteDir));
        }
    }

    @Test
    void entryOutsideTargetAndUnsupportedFilesAreRefused() throws Exception {
        // An entry whose path climbs out of the extraction folder makes the constructor throw
        // IOException.
        File evil = zip("evil.zip", "../outside.txt", "x");
        assertThrows(IOException.class, () -> new FileProcessor(evil));
        File text = new File(tmp, "notes.txt");
        assertTrue(text.createNewFile());
        // A plain text file is neither a directory nor an archive, so it is refused.
        assertThrows(IOException.class, () -> new FileProcessor(text));
    }
}
