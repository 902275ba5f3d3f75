/*
 * Measures files and whole directory trees in bytes, turns byte counts into unit strings or
 * numbers, and deletes files. Both size entry points use getFileSizes for directories, which
 * recurses into every subfolder, or getFileSize for single files. They then pass the total to one
 * of the FormetFileSize overloads. Units step by 1024: KB is 1024 bytes, MB 1048576 and GB
 * 1073741824.
 */
package benji.user.master.util;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileUtil {
    /**
     * 取得文件或文件大小,可以指定返回的进制类型
     *
     * @param path
     *            : 文件或文件夹路径
     * @param sizeType
     *            B:字节,KB:2^10,MB:2^20,GB:2^30 依次类推。
     */
    public static double getFileOrFilesSize(String path, SizeType sizeType) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 自适应进制类型,取得文件或文件夹大小
     */
    public static String getAutoFileOrFilesSize(String path) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The unit comes from the size itself, so 1536 bytes gives 1.50KB.
        return FormetFileSize(blockSize);
    }
    /**
     * @return 返回文件的大小 文件不存在返回为0
     * @throws Exception
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        // A missing file counts as 0. An existing one is opened only to ask available(), and
        // finally closes the stream even if that call throws.
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    /**
     * 获取文件夹大小
     *
     * @return 文件夹大小
     * @throws Exception
     */
    public static long getFileSizes(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
		// Only files add bytes, so the total covers every file in the tree while directories
		// themselves add nothing.
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size += getFileSizes(flist[i]);
			} else {
				size += getFileSize(flist[i]);
			}
        }
        return size;
    }
    /**
     * 自适应文件单位进制转换
     */
    public static String FormetFileSize(long fileLenth) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        // Zero gives the literal 0B. Otherwise the #.00 pattern always shows two decimals, so 512
        // bytes prints as 512.00B.
        if (fileLenth != 0) {
            if (fileLenth < 1024) {
                fileSizeString = df.format((double) fileLenth) + "B";
            } else if (fileLenth < 1048576) {
                fileSizeString = df.format((double) fileLenth / 1024) + "KB";
            } else if (fileLenth < 1073741824) {
                fileSizeString = df.format((double) fileLenth / 1048576) + "MB";
            } else {
                fileSizeString = df.format((double) fileLenth / 1073741824) + "GB";
            }
        }
        return fileSizeString;
    }

    /**
     * 指定单位进制转换
     */
    public static double FormetFileSize(long fileLenth, SizeType sizeType) {
        // Locale.US keeps the decimal separator a dot so Double.valueOf can parse the text back.
        // The result is rounded to two decimals, so 1572864 bytes in MB gives 1.5.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileLenth));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileLenth / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileLenth / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileLenth / 1073741824));
                break;
        }
        return fileSizeLong;
    }

    public enum SizeType {
        SIZETYPE_B,
        SIZETYPE_KB,
        SIZETYPE_MB,
        SIZETYPE_GB
    }

    /**
     * 删除文件，目录则删除其中的内容
     */
    public static void deleteFile(File dir) {
        if (dir == null || !dir.exists() || !dir.canWrite()) {
            return;
        }
        // Directories are emptied recursively but not removed themselves; anything that fails the
        // checks above is left in place.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else {
            dir.delete();
        }
    }
}
