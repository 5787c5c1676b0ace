/*
 * Lets the user pick image files from one device folder at a time and returns their paths to the
 * caller. A background thread reads JPEG and PNG rows from MediaStore, groups them by parent
 * folder and counts each folder's images by file suffix. It then posts the folder list to a
 * main-thread Handler, which shows the folder with the most images in a four-column grid. Tapping
 * a cell's badge adds or removes its path in selectPath, and tapping the image opens
 * PhotoAlbumShowActivity on the same paths. Tapping the folder name opens a dialog of folders, and
 * choosing one reloads the grid through the same Handler message, while done returns the paths
 * under the key "paths".
 */
package cn.eltarex.tool.PhotoAlbum;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltarex.tool.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PhotoAlbumActivity extends AppCompatActivity implements View.OnClickListener, PhotoAlbumOnItemClickListener {
    private RecyclerView recyclerView;
    private TextView dirNameTop, dirNameBottom,done;
    /**
     * Paths of the images in the folder now shown; the grid adapter holds this same list object,
     * so it is cleared and refilled in place and never replaced.
     */
    private ArrayList<String> list;
    /**
     * Folders found by the scan; empty until the scan's message arrives, so opening the folder
     * dialog earlier shows no rows.
     */
    private ArrayList<PhotoAlbumImageFloder> mImageFloders;
    /**
     * Folder shown in the grid: written by the scan thread for the folder with the most images,
     * then by each folder choice; it stays null when the scan found no folder, and the grid then
     * stays empty.
     */
    private File mImgDir;
    private PhotoAlbumAdapter adapter;
    private PhotoAlbumDialog dialog;
    /**
     * true allows at most one selected path; read from the "single" extra, which defaults to true.
     */
    private boolean single = true;
    /**
     * Selected paths in the order they were picked; the grid adapter reads it to draw each cell's
     * badge, and it is passed to the preview and returned to the caller.
     */
    private ArrayList<String> selectPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album_activity_photo);
        recyclerView = findViewById(R.id.photoAlbum_recyclerView);
        dirNameTop = findViewById(R.id.photoAlbum_dirNameTop);
        dirNameBottom = findViewById(R.id.photoAlbum_dirNameBottom);
        done=findViewById(R.id.photoAlbum_doneClick);
        dirNameBottom.setOnClickListener(this);
        done.setOnClickListener(this);
        findViewById(R.id.photoAlbum_backClick).setOnClickListener(this);
        single=getIntent().getBooleanExtra("single",true);
        list = new ArrayList<>();
        selectPath =new ArrayList<>();
        adapter = new PhotoAlbumAdapter(this, list);
        mImageFloders = new ArrayList<>();
        // Four columns, matching the span given to the divider decoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new PhotoAlbumDividerGridItemDecoration(
                this, 4, Color.parseColor("#141314")));
        recyclerView.setAdapter(adapter);
        // The scan runs on its own thread, so the grid starts empty and fills only when the
        // Handler gets the scan's message.
        getImages();
        adapter.setOnItemClickListener(this);
    }

    /**
     * Created as a field of the activity on the main thread, so it runs on the main Looper and
     * every change to list, mImageFloders and the views happens there; what 1 means "show
     * mImgDir", sent both by the scan and by a folder choice.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only the scan's message carries its folder list, handed over here so that
                    // the dialog never reads a list that the scan thread is still filling.
                    if (msg.obj != null) {
                        mImageFloders = (ArrayList<PhotoAlbumImageFloder>) msg.obj;
                    }
                    if (mImgDir != null) {
                        String mImgDirPath = mImgDir.getPath();
                        // Keeps the text after the last slash, e.g.
                        // "/storage/emulated/0/DCIM/Camera" gives "Camera"; the folder dialog
                        // compares this label with each row's name to place its check mark.
                        String substring = mImgDirPath.substring(mImgDirPath.lastIndexOf("/") + 1);
                        dirNameTop.setText(substring);
                        dirNameBottom.setText(substring);
                        // Only the image files that the scan counted are listed, not subfolders or
                        // other files.
                        List<File> fileList = Arrays.asList(mImgDir.listFiles(imageFilter));
                        // Order comes from PhotoAlbumFileComparator; the folder is read from disk
                        // again on each message, so files added since the scan also appear.
                        Collections.sort(fileList, new PhotoAlbumFileComparator());
                        list.clear();
                        for (File file : fileList) {
                            list.add(file.getPath());
                        }
                        // Full refresh, since the number and order of cells can change completely.
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }


        }
    };

    /**
     * Image files by name suffix, in any letter case, e.g. "a.JPG": the scan counts them and the
     * grid lists them.
     */
    private FilenameFilter imageFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            filename = filename.toLowerCase();
            if (filename.endsWith(".jpg") || filename.endsWith(".png")
                    || filename.endsWith(".jpeg"))
                return true;
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.photoAlbum_backClick) {
            // Closes without returning any selection.
            setResult(RESULT_CANCELED);
            finish();
        } else if (vId == R.id.photoAlbum_dirNameBottom) {
            // A new list and dialog are built on each tap, so the rows reflect the folder list and
            // folder label as they are at that moment.
            RecyclerView mRecyclerView = new RecyclerView(this);
            // The current label is passed so the row with the same name shows its check mark.
            PhotoAlbumDirListAdapter dirListAdapter = new PhotoAlbumDirListAdapter(this, dirNameBottom.getText().toString(), mImageFloders);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(dirListAdapter);
            dialog = new PhotoAlbumDialog(this, mRecyclerView);
            dialog.show();
            // Row taps come back to onItemClick with Id 11, which uses the dialog field to close
            // it.
            dirListAdapter.setOnItemClickListener(this);
        } else if (vId == R.id.photoAlbum_doneClick) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Same key that onActivityResult uses when the preview's done closes this picker, so
            // the caller reads one key either way.
            bundle.putStringArrayList("paths",selectPath);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(int position, View view, int Id) {
        // Ids 1 and 2 come from grid cells, with position indexing list; Id 11 comes from a folder
        // row, with position indexing mImageFloders.
        switch (Id) {
            case 1:
                // Opens the preview on the whole current folder at the tapped image; request code
                // 101 is what onActivityResult checks.
                Intent intent = new Intent(this, PhotoAlbumShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putBoolean("single",single);
                bundle.putStringArrayList("paths", list);
                bundle.putStringArrayList("selectPaths", selectPath);
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                break;
            case 2:
                String path=list.get(position);
                // Single mode keeps at most one path, and done is visible exactly when one path is
                // selected.
                if (single) {
                    if(selectPath.size() == 0) {
                        selectPath.clear();
                        selectPath.add(path);
                        done.setVisibility(View.VISIBLE);
                        adapter.notifyItemChanged(position);
                    }else {
                        if(selectPath.contains(path)){
                            selectPath.clear();
                            done.setVisibility(View.GONE);
                            adapter.notifyItemChanged(position);
                        }else {
                            // Finds the cell of the path being replaced so it is redrawn without
                            // its badge; e.g. with index 3 selected and index 5 tapped, cell 3 is
                            // redrawn, then the selection becomes only the path at 5. If the old
                            // path belongs to another folder no cell matches and it is simply
                            // replaced.
                            for (int i = 0; i < list.size(); i++) {
                                if(selectPath.size()!=0&&list.get(i).equals(selectPath.get(0))){
                                    selectPath.remove(0);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                            selectPath.clear();
                            selectPath.add(path);
                            adapter.notifyItemChanged(position);
                            done.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Many mode toggles the tapped path; paths picked in other folders stay
                    // selected, since a folder choice never clears selectPath.
                    if (selectPath.contains(path)) {
                        selectPath.remove(path);
                    } else {
                        selectPath.add(path);
                    }
                    adapter.notifyItemChanged(position);
                    int selectSize=selectPath.size();
                    if (selectSize == 0) {
                        done.setText("完成");
                        done.setVisibility(View.GONE);
                    } else {
                        // The label gets the count appended, e.g. three selected paths give
                        // "完成(3)".
                        done.setText("完成(" + selectSize + ")");
                        done.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 11:
                // Switches the shown folder and reuses message 1 with no object, so the Handler
                // keeps mImageFloders and only reloads the grid and labels.
                mImgDir = new File(mImageFloders.get(position).getDir());
                handler.sendEmptyMessage(0x01);
                dialog.cancel();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK: the preview's done also closes this picker with its selection.
        // RESULT_FIRST_USER comes from the preview's back: take over its selection and redraw
        // every cell. Other codes leave the selection unchanged.
        if (requestCode == 101) {
            Log.e("resultCode",resultCode+"");
            if(resultCode==RESULT_OK){
                ArrayList<String> selectPaths=data.getStringArrayListExtra("selectPaths");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("paths",selectPaths);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }else if (resultCode==RESULT_FIRST_USER){
                selectPath.clear();
                ArrayList<String> selectPaths=data.getStringArrayListExtra("selectPaths");
                selectPath.addAll(selectPaths);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Grid cells for the paths in list; as an inner class it reads the activity's selectPath while
     * binding, so notifying one cell is enough to refresh its badge and overlay.
     */
    public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.Holder> {

        private Context context;
        private List<String> mList;
        private RequestOptions options;
        private PhotoAlbumOnItemClickListener onItemClickListener;

        public PhotoAlbumAdapter(Context context, List<String> mList) {
            this.context = context;
            this.mList = mList;
            // Crops each thumbnail to fill its cell and lets Glide choose what to keep in its disk
            // cache.
            options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.photo_album_item_show, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int position) {
            Glide.with(context)
                    .load(new File(mList.get(position)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(holder.imageView);
            // Selected cells show the checked badge and the lensHood overlay; others show the
            // unchecked badge and hide the overlay.
            if(selectPath.contains(mList.get(position))){
                holder.select.setImageResource(R.drawable.photo_album_select);
                holder.lensHood.setVisibility(View.VISIBLE);
            }else {
                holder.select.setImageResource(R.drawable.photo_album_select_un);
                holder.lensHood.setVisibility(View.GONE);
            }
            // The position captured here is the bound one; list only changes together with
            // notifyDataSetChanged, which binds every cell again.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.imageView, 1);
                }
            });
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.select, 2);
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
            private ImageView imageView, lensHood,select;

            public Holder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.photo_album_item_image);
                lensHood =itemView.findViewById(R.id.photo_album_item_imageLensHood);
                select= itemView.findViewById(R.id.photo_album_item_select);
            }
        }
    }

    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中
     * 完成图片的扫描，最终获得图片最多的那个文件夹
     */
    private void getImages() {
        // Without mounted external storage no scan runs and no message is sent, so the grid and
        // folder list stay empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int mPicsSize = 0;
                ArrayList<PhotoAlbumImageFloder> imageFloders = new ArrayList<>();
                ArrayList<String> mDirPaths = new ArrayList<>();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = PhotoAlbumActivity.this.getContentResolver();
                // Only JPEG and PNG rows, sorted by DATE_MODIFIED ascending, so each folder's
                // cover is its earliest-modified image in the query.
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    PhotoAlbumImageFloder imageFloder = null;
                    // Each folder is handled once, at the first of its images that the cursor
                    // returns; later images of a known folder are skipped.
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                        imageFloder = new PhotoAlbumImageFloder();
                        imageFloder.setDir(dirPath);
                        imageFloder.setFirstImagePath(path);
                    }
                    // File.list() gives null when the folder cannot be read as a directory; it is
                    // already in mDirPaths, so it is left out of the folder list for good.
                    if (parentFile.list() == null) {
                        continue;
                    }
                    // Counting goes by file name suffix, as imageFilter lists them.
                    int picSize = parentFile.list(imageFilter).length;
                    // Strictly greater, so on a tie the folder met first keeps mImgDir; e.g.
                    // counts 12, 30, 30 pick the first folder with 30.
                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        // Written on this thread; the Handler reads it only after the message
                        // below is sent.
                        mImgDir = parentFile;
                    }
                    imageFloder.setCount(picSize);
                    imageFloders.add(imageFloder);
                }
                mCursor.close();
                // Hands the result to the UI thread, which shows mImgDir and takes the folders.
                handler.obtainMessage(0x01, imageFloders).sendToTarget();
            }
        }).start();
    }
}
