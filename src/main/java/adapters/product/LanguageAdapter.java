/*
 * RecyclerView adapter that lists Preference entries, showing each entry's key in a row inflated
 * from the selected-language layout; it also reads the stored user time zone once when built.
 */
package adapters.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.models.Preference;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter{
    Context context;
    String timeZone;
    SharedPreferences prefs;
    ArrayList<Preference>  items = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so later changes made through that reference show up once
     * the adapter is notified; the raw list must hold Preference objects or binding fails on the
     * cast.
     */
    public LanguageAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        // Reads the userdetail preferences once at construction; an absent time zone yields an
        // empty string.
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the text is set; the parent frame and check icon found by the holder keep whatever
     * state the layout gave them.
     */
    public void bindLanguage(LanguageViewHolder viewHolder, final int i) {
        Preference chatOrder = items.get(i);

        viewHolder.languageText.setText(chatOrder.getKey());

    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int layout = R.layout.single_view_selected_language;
        View view = LayoutInflater.from(context).inflate(layout, viewGroup, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates LanguageViewHolder instances.
        bindLanguage((LanguageViewHolder) viewHolder, i);
    }

    /**
     * Looks up the row's views once per inflated row so each bind reuses them.
     */
    public class  LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView languageText;
        FrameLayout parent;
        ImageView checkIcon;

        public LanguageViewHolder(View view) {
            super(view);
            this.languageText = view.findViewById(R.id.tv_language);
            this.parent = view.findViewById(com.appsflyer.R.id.parent);
            this.checkIcon = view.findViewById(R.id.ivUncheck);

        }

    }
}
