/*
 * Shows the picker's paths one image per page in a horizontal, snapping pager and lets the user
 * change the selection from there. It takes the paths, the selection, the start position and the
 * single flag as extras, keeps its own copies, and tracks the page shown in mPosition through the
 * snap helper. The select button toggles the current page's path by the same single or many rules
 * as the grid. Done returns the selection with RESULT_OK, the back button and the back key return
 * it with RESULT_FIRST_USER, and a tap on the image hides or shows the top and bottom bars.
 */
package cn.eltarex.tool.PhotoAlbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumShowActivity extends AppCompatActivity implements PhotoAlbumOnItemClickListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private PagerSnapHelper mSnapHelper;
    /**
     * Index in list of the page shown; the select button acts on this page's path.
     */
    private int mPosition;
    private LinearLayoutManager mPagerLayoutManager;
    private PhotoAlbumShowAdapter adapter;
    private ArrayList<String> list, selectPath;
    /**
     * show tracks whether the top and bottom bars are visible, starting visible; single limits the
     * selection to one path.
     */
    private boolean show = true,single=true;
    private TextView title,done;
    private ImageView selectImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album_activity_show);
        list = new ArrayList<>();
        selectPath =new ArrayList<>();
        mPosition = getIntent().getIntExtra("position", 0);
        single= getIntent().getBooleanExtra("single",true);
        // Both extras are copied into this activity's own lists, so edits here reach the picker
        // only through the result Intent; they must be present and position must lie inside paths.
        list.addAll(getIntent().getStringArrayListExtra("paths"));
        selectPath.addAll(getIntent().getStringArrayListExtra("selectPaths"));
        mRecyclerView = findViewById(R.id.photoAlbumBig_recyclerView);
        title = findViewById(R.id.photoAlbumBig_title);
        done=findViewById(R.id.photoAlbumBig_doneClick);
        selectImage=findViewById(R.id.photoAlbumBig_selectImage);
        done.setOnClickListener(this);
        findViewById(R.id.photoAlbumBig_backClick).setOnClickListener(this);
        findViewById(R.id.photoAlbumBig_selectClick).setOnClickListener(this);
        mPagerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mPagerLayoutManager);
        adapter = new PhotoAlbumShowAdapter(this, list);
        mRecyclerView.setAdapter(adapter);
        // Sets the badge for the opening page, as the title is set further down, before any page
        // has been snapped to.
        if(selectPath.contains(list.get(mPosition))){
            selectImage.setImageResource(R.drawable.photo_album_select);
        }else {
            selectImage.setImageResource(R.drawable.photo_album_select_un);
        }
        // The page snapped to, after a fling or a slow drag alike, is taken as the new current page.
        // Title, badge and mPosition are updated here, so select clicks act on the page shown.
        mSnapHelper = new PagerSnapHelper() {
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View snapView = super.findSnapView(layoutManager);
                // Nothing is laid out yet when the helper is attached.
                if (snapView == null) {
                    return null;
                }
                // E.g. snapping to the third of ten pages gives the title "3/10" and mPosition 2.
                int targetPos = layoutManager.getPosition(snapView);
                title.setText((targetPos + 1) + "/" + list.size());
                String path=list.get(targetPos);
                if(selectPath.contains(path)){
                    selectImage.setImageResource(R.drawable.photo_album_select);
                }else {
                    selectImage.setImageResource(R.drawable.photo_album_select_un);
                }
                mPosition=targetPos;
                return snapView;
            }
        };
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(this);
        title.setText((mPosition + 1) + "/" + list.size());
        // Opens on the tapped image, whose number the title above already shows.
        mRecyclerView.scrollToPosition(mPosition);
    }

    @Override
    public void onItemClick(int position, View view, int Id) {
        // Any tap on an image toggles both bars; position and Id are not used.
        show = !show;
        findViewById(R.id.photoAlbumBig_top).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.photoAlbumBig_bottom).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int vId=v.getId();
        if(vId==R.id.photoAlbumBig_selectClick){
            String path=list.get(mPosition);
            // Single mode: tapping the selected path clears the selection and hides done; any
            // other path replaces the selection and shows done.
            if(single) {
                if (selectPath.contains(path)) {
                    selectPath.clear();
                    done.setVisibility(View.GONE);
                    selectImage.setImageResource(R.drawable.photo_album_select_un);
                }else {
                    selectPath.clear();
                    selectPath.add(path);
                    done.setVisibility(View.VISIBLE);
                    selectImage.setImageResource(R.drawable.photo_album_select);
                }
            }else {
                // Many mode: the path is toggled, and done stays visible while at least one path
                // is selected.
                if (selectPath.contains(path)) {
                    selectPath.remove(path);
                    if (selectPath.size() == 0) {
                        done.setVisibility(View.GONE);
                    } else {
                        done.setVisibility(View.VISIBLE);
                    }
                    selectImage.setImageResource(R.drawable.photo_album_select_un);
                } else {
                    selectPath.add(path);
                    done.setVisibility(View.VISIBLE);
                    selectImage.setImageResource(R.drawable.photo_album_select);
                }
            }
        }else if(vId==R.id.photoAlbumBig_doneClick){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The picker reads this key in onActivityResult, where RESULT_OK makes it finish with
            // this selection.
            bundle.putStringArrayList("selectPaths",selectPath);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }else if(vId==R.id.photoAlbumBig_backClick){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("selectPaths",selectPath);
            intent.putExtras(bundle);
            // RESULT_FIRST_USER tells the picker to take over this selection and stay open.
            setResult(RESULT_FIRST_USER, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only sets the result; the default back handling in super then closes the activity, so
        // the back key reports the same as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("selectPaths",selectPath);
            intent.putExtras(bundle);
            setResult(RESULT_FIRST_USER, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One full-size page per path; each image tap is reported with Id 1, and onItemClick toggles
     * the bars whatever the Id.
     */
    public class PhotoAlbumShowAdapter extends RecyclerView.Adapter<PhotoAlbumShowAdapter.Holder> {

        private Context context;
        private List<String> mList;
        private RequestOptions options;
        private PhotoAlbumOnItemClickListener onItemClickListener;

        public PhotoAlbumShowAdapter(Context context, List<String> mList) {
            this.context = context;
            this.mList = mList;
            // Same crop and cache settings as the grid thumbnails.
            options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.photo_album_item_big_show, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int position) {
            Glide.with(context)
                    .load(new File(mList.get(position)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.imageView, 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void setOnItemClickListener(PhotoAlbumOnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public class Holder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public Holder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.photo_album_item_big_image);
            }
        }
    }
}
