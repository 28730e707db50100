/*
 * Contract for examining a directory tree and returning a report about it.
 */
package com.ralvitia.aeonfileprocessor;

import java.io.File;

public interface FileAnalyser {
    FileAnalysisReport analyse(File dir) throws Exception;
}
