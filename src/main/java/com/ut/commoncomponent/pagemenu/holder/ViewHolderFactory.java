/*
 * Builds an AbstractHolder around a given view and exposes an int view type.
 */
package com.ut.commoncomponent.pagemenu.holder;

import android.view.View;

public interface ViewHolderFactory {
    AbstractHolder createHolder(View view);

    int getViewType();
}
