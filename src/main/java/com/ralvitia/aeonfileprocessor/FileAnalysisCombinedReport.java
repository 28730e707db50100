/*
 * Maps each analyser object to the report it produced, and the LinkedHashMap keeps them in
 * insertion order.
 */
package com.ralvitia.aeonfileprocessor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each analyser's report, in the order the analysers ran.
 */
public class FileAnalysisCombinedReport {
    private final Map<FileAnalyser, FileAnalysisReport> reports = new LinkedHashMap<>();

    public void addReport(FileAnalyser analyser, FileAnalysisReport report) {
        // A second report for the same analyser replaces the first and keeps the original
        // position.
        reports.put(analyser, report);
    }

    public FileAnalysisReport getReport(FileAnalyser analyser) {
        // Null for an analyser that never ran.
        return reports.get(analyser);
    }
}
