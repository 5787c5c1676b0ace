package cn.eltarex.tool.PhotoAlbum;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog that shows the given view: the picker's folder list.
 */
public class PhotoAlbumDialog extends Dialog {

    public PhotoAlbumDialog(Context context, View view) {
        super(context);
        setContentView(view);
    }
}
