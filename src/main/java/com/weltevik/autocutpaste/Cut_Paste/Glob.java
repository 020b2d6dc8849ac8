/*
 * Shared static state and helpers for saved images. app_name is the folder name under external
 * storage, IMAGEALLARY collects image paths, and urlForShareImage holds a path that MainActivity
 * previews on resume.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Glob {

    public static String app_name = "Auto Cut Paste";

    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
    public static String urlForShareImage;

    /**
     * Walks the listing from last index to first, so the result reverses whatever order listFiles
     * returns. It appends to IMAGEALLARY without clearing it, so scanning twice duplicates paths.
     * It keeps only files over 1024 bytes whose path contains .jpg, .png or .jpeg anywhere, with
     * matching case; a 2 KiB "a.jpg.txt" would count.
     */
    public static void listAllImages(File dir) {
        final File[] files = dir.listFiles();
        String path_toshare="";
        if(files != null)
        {
            for (int i = files.length - 1; i >= 0; i--) {

                path_toshare=files[i].toString();
                File file = new File(path_toshare);
                Log.d(""+file.length(),""+file.length());
                long length = file.length(); // get file length
                if (length > 1024) {
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        IMAGEALLARY.add(path_toshare);
                    }
                }else {
                    Log.i("Invalid Image", "Delete Image");
                }
                System.out.println(path_toshare);
            }
        }
        else
        {
            System.out.println("Empty Folder");
        }
    }

    /**
     * Returns null when the folder is missing or unreadable, and an empty list when it has no
     * matches. Each match is inserted at index 0, reversing the listing order. Names match ".jpg"
     * in any case; .png and .mp4 files are skipped.
     */
    public static List<ImageShow> loadfileSD() {
        List<ImageShow> maplist = new ArrayList<>();

        String str = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + app_name + "/";

        File[] f_list = new File(str).listFiles();
        if(f_list == null)
            return null;
        for (File file : f_list) {
            if (!file.isDirectory()) {
                if (file.getName().toLowerCase().contains(".jpg")) {
                    maplist.add(0, new ImageShow(file.getPath(), file.getName(), true));
                } else if (file.getName().toLowerCase().contains(".mp4")) {

                }
            }
        }
        return maplist;

    }

}
