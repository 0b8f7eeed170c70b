/*
 * Supplies one ImageView for each drawable resource id in frameIds to an AdapterView, and each
 * item's id is its position.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One picture for each frame drawable in the list.
 */
public class FrameAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Integer> frameIds;

    public FrameAdapter(Context context, ArrayList<Integer> frameIds) {
        this.context = context;
        this.frameIds = frameIds;
    }

    @Override
    public int getCount() {
        return frameIds.size();
    }

    @Override
    public Object getItem(int position) {
        return frameIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is already an ImageView; the resource is set again below
        // on every call, so a recycled view never keeps an old frame.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setImageResource(frameIds.get(position));
        return imageView;
    }
}
