/*
 * Builds each page as an ImageView in code, with no layout file, and loads the element's session
 * id into it through Glide when the page is bound. The page count is the list's size. The list is
 * raw-typed, so each bind casts its element to SessionRecord.
 */
package adapters.product;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calritro.models.SessionRecord;

import java.util.ArrayList;

/**
 * The gallery popup's carousel: one full-size picture per page, each filling the popup's square.
 * Every element of items is a SessionRecord whose session id is the picture's address, as in the
 * gallery grid.
 */
public class GalleryPopupAdapter extends RecyclerView.Adapter<GalleryPopupAdapter.PictureHolder> {

    private final Context context;
    private final ArrayList items;

    public GalleryPopupAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView picture;

        PictureHolder(ImageView picture) {
            super(picture);
            this.picture = picture;
        }
    }

    @NonNull
    @Override
    public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView picture = new ImageView(context);
        // The page takes the parent's width once the parent has been laid out (a width above zero)
        // and falls back to MATCH_PARENT before that. Its height always matches the parent.
        picture.setLayoutParams(new RecyclerView.LayoutParams(
                parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new PictureHolder(picture);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
        // An element that is not a SessionRecord fails this cast with a ClassCastException when
        // its page is bound.
        SessionRecord record = (SessionRecord) items.get(position);
        Glide.with(context).load(record.getSessionId()).into(holder.picture);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
