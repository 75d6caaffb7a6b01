/*
 * Stand-in for the kwl common library of the account-opening SDK (not served by any registry):
 * file helpers.
 */
package com.kwl.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {
    /** The whole file, or null when it can't be read. */
    public static byte[] readFile(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
