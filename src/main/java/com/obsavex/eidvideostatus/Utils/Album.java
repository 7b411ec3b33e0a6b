package com.obsavex.eidvideostatus.Utils;

/**
 * One saved file of the My Download list. FragmentDownload passes 1, "" and "1" for the count,
 * thumbnail and type, which nothing reads.
 */
public class Album {

    private String name;
    private String path;

    public Album(String name, int count, String thumbnail, String path, String type) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
