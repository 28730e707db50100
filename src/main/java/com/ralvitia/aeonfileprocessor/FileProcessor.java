/*
 * Resolves the input to a directory to analyse: a directory is used as given, while a .zip or .jar
 * file is extracted into a new TempDir. Each analyser passed to analyse is run against that
 * directory, and the reports are gathered into one combined report. An analyser's exception
 * becomes an error report, so the remaining analysers still run. close releases the directory only
 * when this processor created it, so call it after all analysis is done.
 */
package com.ralvitia.aeonfileprocessor;

import com.ralvitia.commons.file.TempDir;
import com.ralvitia.commons.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public class FileProcessor implements AutoCloseable {
    private File dir;

    public FileProcessor(File file) throws IOException {
        load(file);
    }

    /**
     * Only the file protocol is accepted; any other scheme fails before anything is loaded.
     */
    public FileProcessor(URL url) throws IOException {
        if( url.getProtocol().equals("file") ) {
            try {
                load(new File(url.toURI()));
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        } else {
            throw new IOException("Only file URLs supported at this time");
        }
    }

    private void load(File file) throws IOException {
        if (file.isDirectory()) {
            dir = file;
        } else {
            String fn = file.getName().toLowerCase();
            // The name is lowercased first, so "Lib.JAR" matches; "lib.jar.bak" does not, because
            // the pattern is anchored at the end.
            if (fn.matches(".*(\\.zip|\\.jar)$")) {
                dir = new TempDir("afp",".tmp");
                try {
                    unzip(file,dir);
                } catch (IOException e) {
                    // Nothing holds this processor yet, so the TempDir must go here.
                    ((TempDir)dir).close();
                    throw e;
                }
            } else {
                throw new IOException("Unsupported file type (must be a directory or a zip/jar archive");
            }
        }
    }

    private void unzip(File file, File dir) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so the containment check below compares
        // real locations.
        String dirCanonical = dir.getCanonicalPath();
        try (ZipArchiveInputStream archive = new ZipArchiveInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            ZipArchiveEntry entry;
            while ((entry = archive.getNextZipEntry()) != null) {
                File fp = new File(dir.getPath() + File.separator + entry.getName());
                // reject entries that would be extracted outside of the target directory
                String fpCanonical = fp.getCanonicalPath();
                // Appending the separator stops a sibling such as "/tmp/afp1x" from passing as a
                // child of "/tmp/afp1"; an entry like "../evil" resolves outside and aborts the
                // whole extraction.
                if (!fpCanonical.equals(dirCanonical) && !fpCanonical.startsWith(dirCanonical + File.separator)) {
                    throw new IOException("Zip entry outside of target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!fp.exists()) {
                        Files.createDirectories(fp.toPath());
                    }
                } else {
                    // Archives may list a file before its folder, or omit folder entries entirely,
                    // so parent folders are created on demand.
                    File parentDir = fp.getParentFile();
                    if (!parentDir.exists()) {
                        Files.createDirectories(parentDir.toPath());
                    }
                    try (FileOutputStream out = new FileOutputStream(fp)) {
                        // The archive stream signals end of data at the end of the current entry,
                        // so this copies just that entry's bytes.
                        IOUtils.copy(archive, out);
                    }
                }
            }
        }
    }

    @Override
    public void close() throws Exception {
        // A directory that was passed in directly is not owned here and is left untouched.
        if( dir instanceof TempDir ) {
            ((TempDir)dir).close();
        }
    }

    public FileAnalysisCombinedReport analyse(FileAnalyser ... analyzers) throws Exception {
        return analyse(Arrays.asList(analyzers));
    }

    /**
     * Reports are added in list order, and the same shared directory is handed to each analyser.
     */
    public FileAnalysisCombinedReport analyse(List<FileAnalyser> analyzers) throws Exception {
        FileAnalysisCombinedReport combinedReport = new FileAnalysisCombinedReport();
        for (FileAnalyser analyzer : analyzers) {
            try {
                combinedReport.addReport(analyzer, analyzer.analyse(dir));
            } catch (Exception e) {
                combinedReport.addReport(analyzer,new FileAnalysisReport(e));
            }
        }
        return combinedReport;
    }
}
