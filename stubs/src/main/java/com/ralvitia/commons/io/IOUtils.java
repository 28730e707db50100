// Stand-in for the maker's com.ralvitia.commons class of this name: only the members this project calls.
package com.ralvitia.commons.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    public static void copy(InputStream in, OutputStream out) throws IOException {
        in.transferTo(out);
    }
}
