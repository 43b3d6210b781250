/*
 * Fills the exit screen's grid from a list of AppItem entries, loading each icon with Glide and
 * setting each name; the link field is not read here.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valteren.myphotolyricalvideostatus.R;

import java.util.ArrayList;

import utils.AppItem;

/**
 * The exit screen's grid: each app's icon and name.
 */
public class ExitAppAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<AppItem> apps;

    public ExitAppAdapter(Activity activity, ArrayList<AppItem> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, and both icon and name are overwritten below, so no
        // content from an earlier position remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_exit_app, parent, false);
        AppItem app = apps.get(position);
        Glide.with(activity).load(app.exit_icon).into((ImageView) view.findViewById(R.id.ivAppIcon));
        ((TextView) view.findViewById(R.id.tvAppName)).setText(app.exit_name);
        return view;
    }
}
