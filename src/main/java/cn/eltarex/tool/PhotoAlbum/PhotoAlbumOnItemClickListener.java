/*
 * Click callback for the album adapters; Id says what was tapped.
 */
package cn.eltarex.tool.PhotoAlbum;

import android.view.View;

public interface PhotoAlbumOnItemClickListener {
    void onItemClick(int position, View view, int Id);
}
