/*
 * Adds to the base error list what the Maven analysis found: whether a pom exists, its parsed DOM
 * document, and the groupId, artifactId and version read from it. Every field starts as false or
 * null and changes only through its setter. The analyser tests show groupId and version may come
 * from the pom's parent element.
 */
package com.ralvitia.aeonfileprocessor.analysis;

import com.ralvitia.aeonfileprocessor.FileAnalysisReport;

import org.w3c.dom.Document;

public class MavenAnalysisReport extends FileAnalysisReport {
    /**
     * Check this before reading the coordinates, which stay null when it is false.
     */
    private boolean pomFound;
    private Document pomXml;
    private String artifactId;
    private String groupId;
    private String version;

    public boolean isPomFound() {
        return pomFound;
    }

    public void setPomFound(boolean pomFound) {
        this.pomFound = pomFound;
    }

    public Document getPomXml() {
        return pomXml;
    }

    public void setPomXml(Document pomXml) {
        this.pomXml = pomXml;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
