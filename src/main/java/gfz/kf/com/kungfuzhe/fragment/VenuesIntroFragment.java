/*
 * Inflates a layout holding one text view and fills it with the intro string the host passes in.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;

/**
 * A venue's introduction on its detail page.
 */
public class VenuesIntroFragment extends Fragment {

    private TextView introText;

    public VenuesIntroFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_venues_intro, container, false);
        // Kept in a field because setVenuesIntro writes to it later.
        introText = (TextView) view.findViewById(R.id.intro_text);
        return view;
    }

    /**
     * Sets the text directly, so it needs onCreateView to have run; before then introText is null.
     */
    public void setVenuesIntro(String intro) {
        introText.setText(intro);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
