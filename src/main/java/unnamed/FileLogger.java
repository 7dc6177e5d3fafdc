/*
 * Writes comma-joined log lines to one file set up by init and keeps it near 50 KB. init sets the
 * static directory, file name and line prefix. log and logThrowable wrap their content in a
 * one-item list and pass it to writeLines, which formats and writes it. Every public method locks
 * on the class, so writes from threads in one process do not interleave.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class FileLogger {
    public static String logDir = "";
    public static String fileName = "";
    public static String logPrefix = "";


    /**
     * 写入日志
     */
    public static synchronized void writeLines(List<String> lists) {
        // Until init supplies a non-empty file name and prefix, every write is dropped silently.
        if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(logPrefix)) {
            return;
        }
        // For prefix "P" and items "a" and "b", the line is "P, a, b" plus a newline.
        StringBuffer sb = new StringBuffer();
        sb.append(logPrefix);
        for (String list : lists) {
            sb.append(", " + list);
        }
        sb.append("\n");

        // Any IO failure, including a failed mkdirs or createNewFile, is swallowed and the line is
        // lost.
        try {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File outFile = new File(logDir, fileName);
            if (!outFile.exists()) {
                outFile.createNewFile();
            }

            // sb.length() counts chars, not bytes, so the limit is approximate. For example, a
            // 51,000-byte file plus a 300-char line exceeds 51,200, and the file is replaced by
            // that line alone.
            long curSize = outFile.length();
            long appendSize = 1024 * 50; // 50 KB
            //太大则采用覆盖式写入
            if (curSize + sb.length() > appendSize) {
                FileWriter fileWriter = new FileWriter(outFile);
                fileWriter.write(sb.toString());
                fileWriter.flush();
                fileWriter.close();
            } else {
                FileWriter fileWriter = new FileWriter(outFile, true);
                fileWriter.write(sb.toString());
                fileWriter.flush();
                fileWriter.close();
            }
        } catch (Exception e) {
        }

    }


    public static synchronized void log(String content) {
        List<String> lists = new ArrayList<String>();
        lists.add(content);
        writeLines(lists);
    }

    /**
     * 日志記錄初始化
     *
     * @param outpath 保存路径
     * @param outfile 文件名称
     * @param prefix  每行日志内容前缀
     */
    public static synchronized void init(String outpath, String outfile, String prefix) {
        logDir = outpath;
        fileName = outfile;
        logPrefix = prefix;
    }

    /**
     * 当抛出异常时写入日志
     */
    public static synchronized void logThrowable(Throwable e) {
        List<String> lists = new ArrayList<String>();
        // A null throwable still writes a line holding only the prefix and a trailing ", ".
        String aboutError = "";
        if (e != null) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            aboutError = writer.toString();
        }
        lists.add(aboutError);
        writeLines(lists);
    }


}
