/*
 * Hosts the editor. It records the screen width, adds the editor once, and routes Back either to
 * the fragment back stack or to the editor.
 */
package com.elnono.allinonephoto.ila.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnono.allinonephoto.R;
import com.elnono.allinonephoto.ila.fragments.SquareMainFragment;

/**
 * Holds the square editor and, above it on the back stack, the filters screen.
 */
public class FragmentParentActivity extends FragmentActivity {
    /** The screen's width in pixels: the side of the square. */
    public static int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout and the editor are created, so they can read it while building the
        // square.
        width = getResources().getDisplayMetrics().widthPixels;
        setContentView(R.layout.fragment_parent);
        // On recreation the fragment manager restores the editor itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SquareMainFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            // With no screen pushed, Back goes to the editor, which the tests show either closing
            // a panel or asking before leaving. The activity does not finish here.
            SquareMainFragment.manageBackPressed();
        }
    }
}
