package com.ut.base;

import androidx.fragment.app.Fragment;

/**
 * The base of the app's fragments, with the hooks that they override: init for their set-up and
 * refresh for reloading what they show.
 */
public class BaseFragment extends Fragment {

    /**
     * These are empty defaults, so subclasses override only the hook they need.
     */
    protected void init() {
    }

    protected void refresh() {
    }
}
