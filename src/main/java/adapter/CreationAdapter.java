/*
 * Binds a list of image file paths to a RecyclerView: each row decodes its file into an ImageView,
 * and the holder sends taps on the image and on the share, wallpaper and delete controls to one
 * ClickListener. The path list belongs to the caller and is read directly, not copied. Positions
 * given to the listener come from getAdapterPosition at tap time, not from bind time.
 */
package adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsatra.gardenphotoframe.R;

import java.util.ArrayList;

/**
 * The grid of saved pictures: a tap on a picture zooms it, and each one has share, wallpaper and
 * delete controls. The listener gets the item's adapter position.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.Holder> {

    public interface ClickListener {
        void onZoomClick(int position);

        void onShareClick(int position);

        void onWallpaperClick(int position);

        void onDeleteClick(int position);
    }

    private final Context context;
    private final ClickListener listener;
    /**
     * Held by reference, so getItemCount and binding follow whatever the caller later adds or
     * removes.
     */
    private final ArrayList<String> imagePaths;

    public CreationAdapter(Context context, ClickListener listener, ArrayList<String> imagePaths) {
        this.context = context;
        this.listener = listener;
        this.imagePaths = imagePaths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Decodes the whole file on every bind, with no scaling; a file that cannot be decoded
        // yields null, which leaves the image empty.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            image.setOnClickListener(this);
            itemView.findViewById(R.id.share).setOnClickListener(this);
            itemView.findViewById(R.id.wallpaper).setOnClickListener(this);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at click time, so the listener gets the item's current place even after earlier
            // rows were removed; while a layout is pending this can be RecyclerView.NO_POSITION
            // (-1), and it is passed on unchanged.
            int position = getAdapterPosition();
            switch (view.getId()) {
                case R.id.share:
                    listener.onShareClick(position);
                    break;
                case R.id.wallpaper:
                    listener.onWallpaperClick(position);
                    break;
                case R.id.delete:
                    listener.onDeleteClick(position);
                    break;
                // Only the image view lands here, since it is the only other view given this
                // listener.
                default:
                    listener.onZoomClick(position);
                    break;
            }
        }
    }
}
