package com.eldero.android.product.base.column.interfaceClass;

import com.eldero.android.product.base.column.fragment.BackHandledFragment;

/**
 * Implemented by activities that hand the back key to the fragment shown last and that hide or
 * show the home bottom bar for it.
 */
public interface BackHandledInterface {

    /**
     * Gets the fragment now shown, the one the back key goes to.
     */
    void setSelectedFragment(BackHandledFragment selectedFragment);

    void notifyHomeBottomHide(BackHandledFragment selectedFragment);

    void notifyHomeBottomShow(BackHandledFragment selectedFragment);
}
