package gfz.kf.com.kungfuzhe.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.UserInfoBO;

/**
 * 我 tab: holds the person, coach and venue pages, declared in the layout, and shows the one of
 * the user's type (0 person, 1 coach, 2 venue) once the user's data arrives.
 */
public class MyFragment extends Fragment {

    private FragmentManager fragmentManager;
    private PersonDataFragment personDataFragment;
    private CoachDataFragment coachDataFragment;
    private VenuesDataFragment venuesDataFragment;

    public MyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        fragmentManager = getChildFragmentManager();
        personDataFragment = (PersonDataFragment) fragmentManager.findFragmentById(R.id.person_data_fragment);
        coachDataFragment = (CoachDataFragment) fragmentManager.findFragmentById(R.id.coach_data_fragment);
        venuesDataFragment = (VenuesDataFragment) fragmentManager.findFragmentById(R.id.venues_data_fragment);
        showFragment(null);
        return view;
    }

    /**
     * Shows the page of data's user type, a numeric string, and fills it.
     */
    public void setUserData(UserInfoBO userData) {
        switch (Integer.valueOf(userData.getUserType())) {
            case 0:
                showFragment(personDataFragment);
                personDataFragment.setUserData(userData);
                break;
            case 1:
                showFragment(coachDataFragment);
                coachDataFragment.setUserData(userData);
                break;
            case 2:
                showFragment(venuesDataFragment);
                venuesDataFragment.setUserData(userData);
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment page : new Fragment[]{personDataFragment, coachDataFragment, venuesDataFragment}) {
            if (page == fragment) {
                transaction.show(page);
            } else {
                transaction.hide(page);
            }
        }
        transaction.commit();
    }

    /**
     * The pages report to the host through their own listeners.
     */
    public interface OnFragmentInteractionListener {
    }
}
