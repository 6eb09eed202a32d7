/*
 * Shows recommended products in a RecyclerView, each row with a name and an image, and opens a
 * details screen on tap. Images use the same imageDir file cache as PromiseAdapter. A trimmed
 * image name is loaded from disk on a hit. On a miss, it is shown from the remote URL while a
 * second Picasso request saves it through an anonymous Target. That target writes a PNG on a new
 * thread and skips any name that resolves outside the directory.
 */
package com.calritro.cart;

import product.ProductType;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.epooja.PoojaProductDetailsActivity;
import com.calritro.utils.AppConstants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecommendedProductsAdapter extends RecyclerView.Adapter {
    Activity activity;
    SharedPreferences prefs;
    List items;
    // Picasso holds targets weakly, so the save targets are kept reachable here.
    List<Target> saveTargets = new ArrayList<>();

    public RecommendedProductsAdapter(Activity activity, List data) {
        this.items = data;
        this.activity = activity;
        prefs = this.activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    }

    public void bindItem(RecommendedViewHolder holder, int position) {
        final CartItemModel dto = (CartItemModel) items.get(position);
        holder.nameView.setText(dto.getProductName());
        // getImageUrl must not return null, since it is trimmed first. A blank value shows
        // teldetra_bg_new and skips the cache lookup.
        if (dto.getImageUrl().trim().isEmpty()) {
            holder.userImage.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            ContextWrapper cw = new ContextWrapper(activity);
            File directory = cw.getDir("imageDir", 0);
            // The value is a file name relative to imageDir, not a full URL. The remote address is
            // IMAGE_BASE_URL with the same value appended.
            File mypath = new File(directory, dto.getImageUrl().trim());
            if (mypath.exists()) {
                if (!AppConstants.DISABLE_LOGS) {
                   new StringBuilder().append(mypath).append("");
                }
                Picasso.get().load(mypath).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.userImage);
            } else {
                if (!AppConstants.DISABLE_LOGS) {
                   new StringBuilder().append(mypath).append("");
                }
                // On a cache miss IMAGE_BASE_URL plus the value is shown now. The same URL is
                // downloaded and saved under the value's name for later binds.
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + dto.getImageUrl().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.userImage);
                Target saveTarget = createImageTarget(activity, dto.getImageUrl().trim());
                saveTargets.add(saveTarget);
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + dto.getImageUrl().trim()).into(saveTarget);
            }
        }

        // The listener captures this bind's dto and position. openProductDetails tests dto but
        // reads the extras from items at that position, so both refer to the same entry only while
        // the list is unchanged.
        holder.rootLayout.setOnClickListener(view -> openProductDetails(dto, position, view));
    }

    /**
     * Chooses the screen from the item. The pooja type with a set pcmId opens
     * PoojaProductDetailsActivity with product_id and pcmId, and anything else opens
     * ProductDetailsActivity with product_id and showPrice. For example, a pooja item whose pcmId
     * is still the default -1 goes to ProductDetailsActivity.
     */
    private void openProductDetails(CartItemModel item, int position, View v) {
        Intent intent;
        if (item.getProductType() == ProductType.POOJA && item.getPcmId() != -1) {
            intent = new Intent(activity, PoojaProductDetailsActivity.class);
            intent.putExtra("product_id", ((CartItemModel) items.get(position)).getProductId());
            intent.putExtra("pcmId", ((CartItemModel) items.get(position)).getPcmId());
            activity.startActivity(intent);
        } else {
            intent = new Intent(activity, ProductDetailsActivity.class);
            intent.putExtra("product_id", ((CartItemModel) items.get(position)).getProductId());
            intent.putExtra("showPrice", ((CartItemModel) items.get(position)).isShowPrice());
            activity.startActivity(intent);
        }

    }

    public RecommendedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recommded_products, parent, false);
        return new RecommendedViewHolder(view);
    }


    /**
     * Compares canonical paths, so dot segments and symbolic links are resolved first. With dir
     * /d, "a.png" gives /d/a.png and passes, while "../a.png" gives /a.png and fails. The appended
     * separator also rejects a sibling path such as /d2/a.png.
     */
    private static boolean isWithin(File dir, File file) throws IOException {
        return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
    }

    /**
     * Resolves imageDir on the calling thread and returns a Target that captures it together with
     * fileName. Nothing is written until Picasso delivers the bitmap.
     */
    Target createImageTarget(Context context, String fileName) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("imageDir", 0);

        return new Target() {

            private static void saveBitmap(File dir, String fileName, Bitmap bitmap) {
                File mypath = new File(dir, fileName);
                FileOutputStream fos = null;
                try {
                    // A name that resolves outside the directory is dropped without writing
                    // anything or reporting an error.
                    if (!isWithin(dir, mypath)) {
                        return;
                    }
                    fos = new FileOutputStream(mypath);
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the stream whichever way the try ends. A failed
                    // open leaves fos null, so there is nothing to close.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (!AppConstants.DISABLE_LOGS) {
                   new StringBuilder().append("image saved to >>>").append(mypath.getAbsolutePath());
                }
            }

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // Picasso calls this on the main thread, so the PNG encode and disk write run on a
                // new thread. A failed download writes nothing, and a later bind tries again.
                new Thread(() -> saveBitmap(directory, fileName, bitmap)).start();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable drawable) {

            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }
        };
    }


    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecommendedViewHolder) holder, position);
    }

    /**
     * A static holder keeps no reference to the adapter; its views are looked up once for each
     * inflated row.
     */
    public static class RecommendedViewHolder extends RecyclerView.ViewHolder {


        LinearLayout mainLayout;
        RelativeLayout rootLayout;

        TextView nameView;
        TextView priceView;


        ImageView userImage;

        public RecommendedViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameET);
            priceView = itemView.findViewById(R.id.price);
            userImage = itemView.findViewById(R.id.user_pic);
            mainLayout = itemView.findViewById(R.id.main);
            rootLayout = itemView.findViewById(R.id.RlMain);
        }
    }
}
