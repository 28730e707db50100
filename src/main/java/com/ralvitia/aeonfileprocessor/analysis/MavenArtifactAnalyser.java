/*
 * Looks for a Maven descriptor at META-INF/maven/<group>/<artifact>/pom.xml, expecting exactly one
 * entry at each of the two folder levels. When the pom is found, it parses it and records the
 * document, artifactId, groupId and version, falling back to the parent section when groupId or
 * version is blank. A missing META-INF or maven folder returns an empty report with no error.
 * Missing pom files and ambiguous folders are recorded as report errors rather than thrown.
 */
package com.ralvitia.aeonfileprocessor.analysis;

import com.ralvitia.aeonfileprocessor.FileAnalyser;
import com.ralvitia.aeonfileprocessor.FileAnalysisReport;
import com.ralvitia.commons.StringUtils;
import com.ralvitia.commons.xml.XPathUtils;
import com.ralvitia.commons.xml.XmlUtils;

import java.io.File;

import org.w3c.dom.Document;

public class MavenArtifactAnalyser implements FileAnalyser {
    @Override
    public FileAnalysisReport analyse(File dir) throws Exception {
        MavenAnalysisReport report = new MavenAnalysisReport();
        File metaInf = new File(dir, "META-INF");
        if (metaInf.exists()) {
            File maven = new File(metaInf, "maven");
            if (maven.exists()) {
                File mavenGroupFolder = findSingleChildFolder(maven,report);
                if (mavenGroupFolder != null) {
                    File mavenArtifactFolder = findSingleChildFolder(mavenGroupFolder,report);
                    if (mavenArtifactFolder != null && mavenArtifactFolder.exists()) {
                        File pomXml = new File(mavenArtifactFolder, "pom.xml");
                        if( !pomXml.exists() ) {
                            // The path is shown relative to the analysed directory, for example
                            // "META-INF/maven/g/a/pom.xml".
                            report.addError("Maven pom.xml not found: "+dir.toPath().relativize(pomXml.toPath()));
                        } else {
                            Document pomDoc = XmlUtils.parse(pomXml, false);
                            report.setPomFound(true);
                            report.setPomXml(pomDoc);
                            String artifactId = XPathUtils.evalXPathString("/project/artifactId", pomDoc);
                            String groupId = XPathUtils.evalXPathString("/project/groupId", pomDoc);
                            // A module that inherits its groupId declares it only under parent, so
                            // the parent value is used instead.
                            if( StringUtils.isBlank(groupId) ) {
                                groupId = XPathUtils.evalXPathString("/project/parent/groupId", pomDoc);
                            }
                            String version = XPathUtils.evalXPathString("/project/version", pomDoc);
                            if( StringUtils.isBlank(version) ) {
                                version = XPathUtils.evalXPathString("/project/parent/version", pomDoc);
                            }
                            report.setArtifactId(artifactId);
                            report.setGroupId(groupId);
                            report.setVersion(version);
                        }
                    }
                }
            }
        }
        return report;
    }

    /**
     * Returns the sole entry under folder, or null when there are none or several. Only the
     * several case records an error.
     */
    private File findSingleChildFolder(File folder, MavenAnalysisReport report) {
        // This is null when folder is not a directory or cannot be read, and files are counted as
        // well as folders.
        File[] children = folder.listFiles();
        if( children != null && children.length > 0) {
            if (children.length > 1) {
                report.addError("Multiple maven folders found");
            } else {
                // The sole entry may be a plain file. At the group level its listFiles gives null,
                // so the chain stops silently. At the artifact level, pom.xml under it does not
                // exist, so the not-found error is recorded.
                return children[0];
            }
        }
        return null;
    }
}
