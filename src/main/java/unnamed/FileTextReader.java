/*
 * Reads a whole text file as UTF-8 into one string, one line at a time.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 从文件读取文本
 */
public final class FileTextReader {

    public static String readFileText(String directory, String fileName) {

        StringBuilder buffer = new StringBuilder();
        File file = new File(directory, fileName);
        // A missing file gives null. An unreadable one gives whatever was read before the error,
        // which may be an empty string, because the IOException is swallowed.
        if (!file.exists()) {
            return null;
        }

        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file), "UTF-8"));
            String str = null;
            while ((str = bf.readLine()) != null) {
                // readLine strips line terminators and none are added back, so a file with lines
                // "a" and "b" comes back as "ab".
                buffer.append(str);
            }
        } catch (IOException e) {
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return buffer.toString();
    }
}
