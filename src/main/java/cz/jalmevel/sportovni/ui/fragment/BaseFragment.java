/*
 * loadData only delegates to the onLoadData hook, which subclasses override to do the work.
 */
package cz.jalmevel.sportovni.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public void loadData() {
        onLoadData();
    }

    public void onLoadData() {

    }
}
