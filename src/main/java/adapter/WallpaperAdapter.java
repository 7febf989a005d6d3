/*
 * Serves the items list given at construction to a Gallery: getCount and getItem read it directly,
 * and getView turns each entry's imageId into a fixed-size, center-cropped ImageView.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

import model.WallpaperItem;

/** Shows each item's image in the wallpaper screen's Gallery. */
public final class WallpaperAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<WallpaperItem> items;

    public WallpaperAdapter(Context context, ArrayList<WallpaperItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles the Gallery's old view only when it is an ImageView; anything else is replaced
        // by a new one.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 60 by 106 dp turned into pixels and truncated: at density 2.0 this gives 120 by 212 px.
        view.setLayoutParams(new Gallery.LayoutParams((int) (60 * density), (int) (106 * density)));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(items.get(position).imageId);
        return view;
    }
}
