package cn.eltarex.tool.PhotoAlbum;

import java.io.File;
import java.util.Comparator;

/**
 * Grid order: the most recently modified file first.
 */
public class PhotoAlbumFileComparator implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        return Long.compare(rhs.lastModified(), lhs.lastModified());
    }
}
