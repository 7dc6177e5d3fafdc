/*
 * Reports and clears the app's cache. getTotalCacheSize adds getFolderSize for the internal cache
 * directory, and for the external one when external storage reports mounted, then converts the
 * byte total to whole megabytes. clearAllCache removes the same directories with deleteRecursive,
 * using the same mounted check.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtils {

	public static int bytesToMb(long bytes) {
		// Integer division truncates, so 1,572,864 bytes (1.5 MB) gives 1 and anything under
		// 1,048,576 bytes gives 0.
		return (int) (bytes / 1024 / 1024);
	}

	public static void clearAllCache(Context context) {
		deleteRecursive(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			deleteRecursive(context.getExternalCacheDir());
	}

	public static int getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return bytesToMb(cacheSize);
	}

	private static boolean deleteRecursive(File file) {

		if (file != null && file.isDirectory()) {
			String[] children = file.list();

			for (String aChildren : children) {
				boolean success = deleteRecursive(new File(file, aChildren));
				if (!success) {
					return false;
				}
			}
		}
		// Children go first because a directory must be empty before delete succeeds; the first
		// child that fails stops the walk, and the directory passed in is deleted as well.
		return file != null && file.delete();
	}

	public static long getFolderSize(File dir) throws Exception {
		long size = 0;
		try {
			File[] fileList = dir.listFiles();
			for (File aFileList : fileList) {
				if (aFileList.isDirectory()) {
					size = size + getFolderSize(aFileList);

				} else {
					size = size + aFileList.length();
				}
			}
		} catch (Exception e) {
			// Any exception while listing ends the scan, and the bytes counted so far are still
			// returned.
			e.printStackTrace();
		}
		return size;
	}

}
