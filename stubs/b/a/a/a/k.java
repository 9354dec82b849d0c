/*
 * Stand-in under the short name the app calls for Commons IO's FileUtils: c copies a file, j moves
 * one. Both hand on to org.apache.commons.io.FileUtils.
 */
package b.a.a.a;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class k {

    public static void c(File src, File dest) throws IOException {
        FileUtils.copyFile(src, dest);
    }

    public static void j(File src, File dest) throws IOException {
        FileUtils.moveFile(src, dest);
    }
}
