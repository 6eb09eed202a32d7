/*
 * Shows each place result as one text row, and a tap on a row returns that text to the screen that
 * opened the search, then closes the search. The tap only does this when the click listener passed
 * in is itself an Activity. The list is read each time a row is bound, so a caller that changes it
 * must notify the adapter afterwards.
 */
package com.calritro.kundli.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;

import java.util.ArrayList;

/**
 * The place descriptions that the location search found, one row each. Tapping a row hands the
 * place back to the screen that opened the search (result OK with the description under
 * "location") and closes the search.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    private final Context context;
    /**
     * Raw list read by position, and each entry's text is taken through String.valueOf. Any object
     * type works, and a null entry shows as "null".
     */
    private final ArrayList locations;
    private final LocationAdapter$LocationItemClick clickListener;

    public LocationAdapter(Context context, ArrayList locations, LocationAdapter$LocationItemClick clickListener) {
        this.context = context;
        this.locations = locations;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached (false), because RecyclerView attaches rows
        // itself. Attaching here as well would make adding the row throw.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.matchmaking_location_adapter, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        String location = String.valueOf(locations.get(position));
        holder.locationText.setText(location);
        // A new listener on each bind captures this row's current text, so a recycled row returns
        // the place it now shows and not an earlier one.
        holder.itemView.setOnClickListener(v -> {
            // The listener is the only link to the opening screen, and when it is not an Activity
            // the tap does nothing.
            if (clickListener instanceof Activity) {
                Activity activity = (Activity) clickListener;
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("location", location));
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout parentLayout;
        final TextView locationText;

        LocationViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.ll_parent);
            locationText = itemView.findViewById(R.id.tv_location);
        }
    }
}
