package com.eldero.android.product.base.column.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.product.base.column.interfaceClass.BackHandledInterface;

/**
 * A fragment that gets the back key first. On start it registers itself with its activity, which
 * must implement BackHandledInterface.
 */
public abstract class BackHandledFragment extends Fragment {

    protected BackHandledInterface mBackHandledInterface;

    /**
     * @return true when the fragment consumed the back key, false to let the activity handle it
     */
    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked here so a wrong host fails at creation, before onStart uses
        // mBackHandledInterface.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        // Runs on every start, so the most recently started fragment is the one the activity asks
        // about the back key.
        super.onStart();
        // 告诉FragmentActivity，当前Fragment在栈顶
        mBackHandledInterface.setSelectedFragment(this);
    }
}
