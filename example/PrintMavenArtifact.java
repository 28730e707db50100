/*
 * Opens the path in args[0] through FileProcessor and runs a single MavenArtifactAnalyser over it.
 * When a pom was found, it prints the coordinates as group:artifact:version, then every recorded
 * error message and any exception the analyser threw. An IOException from opening or closing the
 * processor is printed as its message only.
 */
import com.ralvitia.aeonfileprocessor.FileAnalysisReport;
import com.ralvitia.aeonfileprocessor.FileProcessor;
import com.ralvitia.aeonfileprocessor.analysis.MavenAnalysisReport;
import com.ralvitia.aeonfileprocessor.analysis.MavenArtifactAnalyser;

import java.io.File;
import java.io.IOException;

/**
 * Prints groupId:artifactId:version of the directory, zip or jar given as the first argument.
 */
public class PrintMavenArtifact {
    public static void main(String[] args) throws Exception {
        MavenArtifactAnalyser analyser = new MavenArtifactAnalyser();
        try (FileProcessor processor = new FileProcessor(new File(args[0]))) {
            FileAnalysisReport report = processor.analyse(analyser).getReport(analyser);
            // The pattern match guards the cast, so a report with no pom prints no coordinates but
            // still lists its errors.
            if (report instanceof MavenAnalysisReport maven && maven.isPomFound()) {
                System.out.println(maven.getGroupId() + ":" + maven.getArtifactId() + ":" + maven.getVersion());
            }
            report.getErrors().forEach(System.out::println);
            if (report.getException() != null) {
                System.out.println(report.getException());
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }
}
