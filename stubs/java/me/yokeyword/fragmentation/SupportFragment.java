/*
 * Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation), which no registry
 * serves: an androidx Fragment whose onSupportVisible() runs when it becomes visible (resumed).
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        onSupportVisible();
    }

    public void onSupportVisible() {
    }
}
