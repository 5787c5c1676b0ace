package cn.eltarex.tool.PhotoAlbum;

/**
 * One folder of the scan: its path, its first image (the cover) and how many images it holds.
 */
public class PhotoAlbumImageFloder {
    private String dir;
    private String firstImagePath;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The part of dir from its last "/" on, e.g. "/DCIM" for ".../DCIM".
     */
    public String getName() {
        return dir.substring(dir.lastIndexOf("/"));
    }
}
