/*
 * Deletes a single file, or a directory tree depth-first, and reports success. Any exception, such
 * as a null child list from listFiles, is logged and yields false.
 */
package unnamed;

import java.io.File;

public class FileUtil {
    public static boolean deleteSuccess;

    public static boolean deleteFile(File file){
        try {
            if (file.isFile()){
                deleteSuccess = file.delete();
            }else if (file.isDirectory()){
                File[] files = file.listFiles();
                boolean childrenDeleted = true;
                for (int i = 0; i < files.length; i++) {
                    childrenDeleted &= deleteFile(files[i]);
                }
                // Children are deleted first because a non-empty directory cannot be deleted, and
                // one failed child is enough to make the result false.
                deleteSuccess = file.delete() && childrenDeleted;
            }
        }catch (Exception e){
            deleteSuccess = false;
            e.printStackTrace();
            LogUtil2.logError("FileUtil", "AppFileMgr-->>deleteFile 文件删除出现异常！" + e.getMessage());
        }

        return deleteSuccess;
    }

}
