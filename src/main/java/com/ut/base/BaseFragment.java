package com.ut.base;

import androidx.fragment.app.Fragment;

/**
 * The base of the app's fragments. For now in its plainest form, which MallFragment needs; the
 * members that the other fragments call come with com.ut.base.
 */
public class BaseFragment extends Fragment {
}
