/*
 * Holds one analyser's outcome: error strings in the order they were added, plus an exception that
 * is set only through the second constructor.
 */
package com.ralvitia.aeonfileprocessor;

import java.util.ArrayList;
import java.util.List;

/**
 * What one FileAnalyser found: its error messages in order, or the exception it threw.
 */
public class FileAnalysisReport {
    private final List<String> errors = new ArrayList<>();
    private Exception exception;

    public FileAnalysisReport() {
    }

    public FileAnalysisReport(Exception exception) {
        this.exception = exception;
    }

    public void addError(String error) {
        errors.add(error);
    }

    public List<String> getErrors() {
        // Returns the backing list itself, so changes a caller makes alter this report.
        return errors;
    }

    public Exception getException() {
        return exception;
    }
}
