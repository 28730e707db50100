/*
 * Checks MavenArtifactAnalyser on folder trees built in the JUnit temp folder. A pom under
 * META-INF/maven/<group>/<artifact> yields coordinates, with groupId and version taken from parent
 * when they are absent. Two group folders, or an artifact folder without pom.xml, each give one
 * exact error message. A tree with no META-INF yields no pom and no errors.
 */
package com.ralvitia.aeonfileprocessor.analysis;

import static org.junit.jupiter.api.Assertions.*;

import com.ralvitia.aeonfileprocessor.FileProcessor;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MavenArtifactAnalyserTest {
    @TempDir
    File tmp;

    /**
     * Analyses tmp in place and casts the report to the Maven subtype. The report is still read
     * after the processor has closed.
     */
    private MavenAnalysisReport analyse() throws Exception {
        MavenArtifactAnalyser analyser = new MavenArtifactAnalyser();
        try (FileProcessor processor = new FileProcessor(tmp)) {
            return (MavenAnalysisReport) processor.analyse(analyser).getReport(analyser);
        }
    }

    private File folder(String path) {
        File folder = new File(tmp, path);
        // mkdirs also creates missing parents, and it returns false if the folder already exists.
        assertTrue(folder.mkdirs());
        return folder;
    }

    @Test
    void groupIdAndVersionFallBackToParent() throws Exception {
        Files.writeString(new File(folder("META-INF/maven/g/a"), "pom.xml").toPath(), "<project xmlns=\"http://maven.apache.org/POM/4.0.0\">"
                + "<parent><groupId>pg</groupId><version>2.0</version></parent><artifactId>a</artifactId></project>");
        MavenAnalysisReport report = analyse();
        assertTrue(report.isPomFound());
        assertEquals("pg:a:2.0", report.getGroupId() + ":" + report.getArtifactId() + ":" + report.getVersion());
    }

    @Test
    void multipleGroupFoldersAreAnError() throws Exception {
        folder("META-INF/maven/g1/a");
        folder("META-INF/maven/g2/a");
        // The list must hold exactly this one message.
        assertEquals(List.of("Multiple maven folders found"), analyse().getErrors());
    }

    @Test
    void missingPomIsAnError() throws Exception {
        folder("META-INF/maven/g/a");
        // The message names the pom path relative to the analysed root, with forward slashes.
        assertEquals(List.of("Maven pom.xml not found: META-INF/maven/g/a/pom.xml"), analyse().getErrors());
    }

    @Test
    void noMetaInfGivesAnEmptyReport() throws Exception {
        MavenAnalysisReport report = analyse();
        assertFalse(report.isPomFound());
        assertTrue(report.getErrors().isEmpty());
    }
}
