/*
 * Static path helpers: one computes a parent path and one lists a directory's filtered contents in
 * sorted order.
 */
package app.files;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 文件工具类，主要判断父路径和列举目录下的所有文件
 */
public abstract class FileUtils {
    /**
     * 获取文件的父路径，"/storage/emulated" 返回 "/storage"
     *
     * @param path 当前文件路径
     * @return 父路径的路径
     */
    public static String parentOf(String path) {
        // Counts slashes by removing them and comparing lengths; with at most one, as in
        // "/storage", the parent is the root "/".
        if (path.length() - path.replace("/", "").length() <= 1) {
            return "/";
        }
        String folder = path.substring(0, path.lastIndexOf("/"));
        // "/storage/emulated/0" yields "/storage/emulated" here, which is mapped up one more level
        // to "/storage".
        if (folder.equals("/storage/emulated")) {
            return "/storage";
        } else {
            return folder;
        }
    }

    /**
     *
     * @param path 需要列举目录的地址
     * @param fileFilter 用于过滤获取的文件
     * @return 返回该文件夹下排序好的所有文件
     */
    public static List listFilesSorted(String path, FileFilter fileFilter) {
        File[] files = new File(path).listFiles(fileFilter);
        // listFiles returns null when the path is not a readable directory, and an empty list is
        // returned then.
        if (files == null) {
            return new ArrayList();
        }
        List list = Arrays.asList(files);
        Collections.sort(list, new FileComparator());
        return list;
    }
}
