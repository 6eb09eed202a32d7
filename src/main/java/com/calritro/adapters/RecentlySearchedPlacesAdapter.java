/*
 * Shows recently searched places as a list of city names and passes a tap on a name to a listener
 * as that row's position. setPlaces swaps in a new list and rebinds every row; onBindViewHolder
 * hands each row to bindPlace, which sets the city text and a click handler. The handler reads the
 * listener field at click time, so a listener registered after the rows are bound still receives
 * taps.
 */
package com.calritro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.models.recently_searched_places.RecentlySearchPlacesModel;

import java.util.ArrayList;

public class RecentlySearchedPlacesAdapter extends RecyclerView.Adapter<RecentlySearchedPlacesAdapter.PlaceViewHolder> {

    private Context context;
    /**
     * Holds RecentlySearchPlacesModel objects, cast on each bind; it is replaced whole by
     * setPlaces.
     */
    private ArrayList places;
    private OnClickListener listener = null;

    public RecentlySearchedPlacesAdapter(Context context, ArrayList places) {
        this.context = context;
        this.places = places;
    }

    public void setPlaces(ArrayList places) {
        this.places = places;
        notifyDataSetChanged();
    }

    public void bindPlace(PlaceViewHolder holder, int position) {
        holder.getCityView().setText(((RecentlySearchPlacesModel) places.get(position)).getCity());
        // Taps are ignored while no listener is set, and the position reported is the one passed
        // to this bind.
        holder.getCityView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var view = LayoutInflater.from(context).inflate(R.layout.item_layout_recent_search, parent, false);
        return new PlaceViewHolder(view);
    }

    /**
     * A null argument is ignored, so the current listener stays and can't be cleared through this
     * method.
     */
    public void setItemClickListener(OnClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        bindPlace(holder, position);
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {

        private TextView cityView;

        public PlaceViewHolder(View itemView) {
            super(itemView);

            cityView = itemView.findViewById(R.id.tvLocationName);
        }

        public TextView getCityView() {
            return cityView;
        }

    }
}
