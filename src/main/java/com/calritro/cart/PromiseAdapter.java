/*
 * Shows one RecyclerView row per PromiseItem, with its text and an icon, and caches icons as files
 * in the app's private imageDir directory. On each bind, a nonblank icon name is looked up as a
 * file there, and a hit is loaded from disk with Picasso. On a miss, the remote image is loaded
 * for display, and a second request feeds an ImageSaveTarget that writes the file for later binds.
 * ImageSaveTarget and SaveBitmapTask do the write on a background thread.
 */
package com.calritro.cart;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.utils.AppConstants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PromiseAdapter extends RecyclerView.Adapter {
    Activity activity;
    SharedPreferences prefs;
    List items = new ArrayList<>();
    // Picasso holds targets weakly, so the save targets are kept reachable here.
    List<Target> saveTargets = new ArrayList<>();

    public PromiseAdapter(Activity activity, List data) {
        this.items = data;
        this.activity = activity;
        prefs = this.activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    }

    /**
     * getIcon must not return null, since it is trimmed before the blank check. A blank name shows
     * teldetra_bg_new and skips both the cache and the network.
     */
    public void bindItem(PromiseViewHolder holder, int position) {
        final PromiseItem dto = (PromiseItem) items.get(position);
        holder.nameView.setText(dto.getText());
        if (dto.getIcon().trim().isEmpty()) {
            holder.userImage.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            ContextWrapper cw = new ContextWrapper(activity);
            // getDir creates the directory if it does not exist; mode 0 is MODE_PRIVATE.
            File directory = cw.getDir("imageDir", 0);
            // The trimmed icon name is used directly as a path under the directory, so a name such
            // as "a/b.png" points into a subfolder. SaveBitmapTask will not write anywhere outside
            // the directory.
            File mypath = new File(directory, dto.getIcon().trim());
            if (mypath.exists()) {
                if (!AppConstants.DISABLE_LOGS) {
                   new StringBuilder().append(mypath).append("");
                }
                Picasso.get().load(mypath).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.userImage);
            } else {
                if (!AppConstants.DISABLE_LOGS) {
                   new StringBuilder().append(mypath).append("");
                }
                // On a cache miss there are two loads. IMAGE_BASE_URL plus the value is shown now,
                // and the same URL is saved for later binds. For example,
                // "1.png" is displayed from and fetched from IMAGE_BASE_URL + "1.png", and
                // stored as imageDir/1.png.
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + dto.getIcon().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.userImage);
                Target saveTarget = createImageTarget(activity, "imageDir", dto.getIcon().trim());
                // The target is added before its request starts, so it is already held when
                // Picasso delivers the bitmap.
                saveTargets.add(saveTarget);
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + dto.getIcon().trim()).into(saveTarget);
            }
        }
    }

    public PromiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.promisses_adapter, parent, false);
        return new PromiseViewHolder(view);
    }


    /**
     * Builds a save target for dirName/fileName. The folder comes from getDir, so a given name
     * yields the same folder that bindItem checks.
     */
    Target createImageTarget(Context context, String dirName, String fileName) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(dirName, 0);
        return new ImageSaveTarget(PromiseAdapter.this,directory, fileName);
    }


    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PromiseViewHolder) holder, position);
    }

    /**
     * The views are looked up once for each inflated row and reused on every rebind.
     */
    public class PromiseViewHolder extends RecyclerView.ViewHolder {


        LinearLayout mainLayout;
        RelativeLayout rootLayout;

        TextView nameView;
        TextView priceView;


        ImageView userImage;

        public PromiseViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameET);
            priceView = itemView.findViewById(R.id.price);
            userImage = itemView.findViewById(R.id.user_pic);
            mainLayout = itemView.findViewById(R.id.main);
            rootLayout = itemView.findViewById(R.id.RlMain);
        }
    }
}
