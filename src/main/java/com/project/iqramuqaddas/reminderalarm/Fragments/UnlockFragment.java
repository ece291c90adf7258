/*
 * Shows an unlock screen with a buy button and an optional native ad. A tap on buy hands the
 * purchase to the host activity, unless the saved preferences already record a purchase, in which
 * case it only shows a toast. The ad slot is filled when an ad view is available and hidden
 * otherwise.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.project.iqramuqaddas.reminderalarm.Interface.RemoveAds_Interface;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.ads.CommonMethodsAds;
import com.project.iqramuqaddas.reminderalarm.app_utilities.MyPreferences;

public class UnlockFragment extends Fragment {

    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_unlock, container, false);
        PremiumClick();
        LoadAd();
        return view;
    }



    private void PremiumClick()

    {
        Button button_buy = view.findViewById(R.id.buy);
        MyPreferences myPreferences = new MyPreferences(getActivity());
        button_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!myPreferences.getIsPurchased()) {
                    // The host activity must implement RemoveAds_Interface; otherwise this cast
                    // throws ClassCastException.
                    RemoveAds_Interface itemSelectedListener = (RemoveAds_Interface) getActivity();
                    itemSelectedListener.onItemSelected();
                } else {
                    Toast.makeText(getActivity(), "Already purchased", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }
    private void LoadAd()
    {
        View unifiedNativeAd = CommonMethodsAds.getNextNative_UnlockFragment(getActivity());

        LinearLayout linear_parent_openad = view.findViewById(R.id.linear_openad_parent);


        LinearLayout linear_openad = view.findViewById(R.id.linear_openad);

        // With no ad available, the whole parent container is hidden so no empty space shows.
        if (unifiedNativeAd != null)
        {

            // The ad view is detached from any earlier parent and the slot is cleared, so the view
            // has one parent and the slot holds only this ad.
            if(unifiedNativeAd.getParent() != null)
            {
                ((ViewGroup) unifiedNativeAd.getParent()).removeAllViews();
            }

            linear_openad.removeAllViews();
            linear_openad.addView(unifiedNativeAd);
            linear_parent_openad.setVisibility(View.VISIBLE);

        }
        else

            linear_parent_openad.setVisibility(View.GONE);

    }
}
