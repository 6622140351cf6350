/*
 * Binds a list of ad entries to grid cells, each showing an app icon loaded from a URL and the app
 * name. A cell is inflated and its two views cached in a holder only when no old row is passed in.
 * Every call then rebinds those views from the entry at the given position.
 */
package magnetic.xx.video_player.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import magnetic.xx.video_player.R;

public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet> {
    Context context;
    private int layoutResourceId;
    ArrayList<AdsDataGetSet> data = new ArrayList<>();

    public AdsGridAdapter(Context context, int layoutResourceId, ArrayList<AdsDataGetSet> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        if (row == null) {
            // The context must be an Activity because its inflater is reached through this cast;
            // any other Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new RecordHolder();
            holder.appIcon = row.findViewById(R.id.appicon);
            holder.txtGridAppName = row.findViewById(R.id.txt_grid_appname);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }
        AdsDataGetSet item =data.get(position);
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        // The URL is set on every bind, not only when a row is inflated, so a recycled row shows
        // this item's icon and not the one it showed before.
        holder.appIcon.setImageUrl(item.getApp_icon(),imageLoader);
        holder.txtGridAppName.setText(item.getApp_name());
        return row;
    }

    private class RecordHolder {
        NetworkImageView appIcon;
        TextView txtGridAppName;

    }

}
