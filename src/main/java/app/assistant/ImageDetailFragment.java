/*
 * Displays one image, fetched by URL, in a detail layout, tagged with a section number.
 * newInstance packs both values into the arguments bundle. The overridden setArguments copies them
 * into fields at once, so onCreateView can read imageUrl directly.
 */
package app.assistant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;

public class ImageDetailFragment extends Fragment {

    String imageUrl;
    int sectionNumber;

    public static ImageDetailFragment newInstance(int sectionNumber, String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        args.putString("image_url", imageUrl);
        // Triggers the overridden setArguments, which fills imageUrl and sectionNumber before the
        // fragment is ever shown.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        ImageView detailImage = (ImageView) rootView.findViewById(R.id.detail_image);
        Glide.with(getActivity())
                .load(imageUrl)
                .into(detailImage);
        // This request shows the circular_image drawable while the URL loads into the same
        // ImageView the previous call targeted.
        Glide.with(getActivity())
                .load(imageUrl)
                .placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.circular_image))
                .into(detailImage);
        return rootView;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Missing keys give 0 for the section number and null for the URL.
        sectionNumber = args.getInt("section_number");
        imageUrl = args.getString("image_url");
    }
}
