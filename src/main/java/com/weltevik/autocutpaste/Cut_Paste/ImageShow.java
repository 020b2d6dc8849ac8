package com.weltevik.autocutpaste.Cut_Paste;

/**
 * One saved picture as Glob.loadfileSD lists it.
 */
public class ImageShow {
    public String path;
    public String name;
    public boolean isImage;

    public ImageShow(String path, String name, boolean isImage) {
        this.path = path;
        this.name = name;
        this.isImage = isImage;
    }
}
