/*
 * Shows the composed square on black as the whole fragment view.
 */
package com.elnono.allinonephoto.ila.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.allinonephoto.Utils.CommonUtilities;

/**
 * The filters screen: shows the square captured by the editor's Next button.
 */
public class SquareFiltersFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setBackgroundColor(0xFF000000);
        // FinalBitmap is read once, when the view is made, so the editor must set it before
        // pushing this screen; later changes are not shown.
        imageView.setImageBitmap(CommonUtilities.FinalBitmap);
        return imageView;
    }
}
