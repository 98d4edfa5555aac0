package com.eldero.android.product.base.home.fragment;

import com.eldero.android.product.base.column.fragment.BackHandledFragment;

/**
 * A page opened over the home screen: while it is on top the home bottom bar is hidden, and when
 * it takes the back key the home activity shows the bar again.
 */
public abstract class HomeSubFragment extends BackHandledFragment {

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the bar hides again each time the page comes back;
        // mBackHandledInterface must already be set by then.
        mBackHandledInterface.notifyHomeBottomHide(this);
    }
}
