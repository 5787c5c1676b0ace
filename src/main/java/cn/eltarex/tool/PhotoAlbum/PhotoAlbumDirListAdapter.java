/*
 * Fills the folder dialog with one row per scanned folder: a thumbnail of its cover image, its
 * name, its image count and a check mark on the row whose name equals dirName. A tap on a row is
 * passed to the listener with Id 11 and the row's position in list, which the picker uses to index
 * its own folder list.
 */
package cn.eltarex.tool.PhotoAlbum;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltarex.tool.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

public class PhotoAlbumDirListAdapter extends RecyclerView.Adapter<PhotoAlbumDirListAdapter.Holder> {
    private Context context;
    /**
     * Folder label shown in the picker when the dialog opened, compared with each row's name to
     * place the check mark.
     */
    private String dirName;
    /**
     * The list object given by the caller, held as is.
     */
    private List<PhotoAlbumImageFloder> list;
    private PhotoAlbumOnItemClickListener onItemClickListener;
    private RequestOptions options;

    public PhotoAlbumDirListAdapter(Context context,String dirName, List<PhotoAlbumImageFloder> list) {
        this.context = context;
        this.dirName=dirName;
        this.list = list;
        options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.photo_album_item_dir, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        PhotoAlbumImageFloder been = list.get(position);
        Glide.with(context)
                .load(new File(been.getFirstImagePath()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(holder.logo);
        // Shows getName() from its second character on; the same text is compared with dirName
        // below, so the check mark appears only on an exact match with the picker's label.
        holder.name.setText(been.getName().substring(1));
        // Count followed by the unit, e.g. 30 gives "30张".
        holder.size.setText(been.getCount()+"张");
        if(been.getName().substring(1).equals(dirName)){
            holder.select.setVisibility(View.VISIBLE);
        }else {
            holder.select.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, holder.itemView, 11);
                }
            }
        });
    }

    public void setOnItemClickListener(PhotoAlbumOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView logo,select;
        private TextView name,size;

        public Holder(View itemView) {
            super(itemView);
            logo=itemView.findViewById(R.id.photoAlbumItemDir_logo);
            name=itemView.findViewById(R.id.photoAlbumItemDir_name);
            size=itemView.findViewById(R.id.photoAlbumItemDir_size);
            select=itemView.findViewById(R.id.photoAlbumItemDir_select);
        }
    }
}
