/*
 * Base fragment that keeps a reference to its hosting BaseActivity from onAttach to onDetach and
 * reaches the activity's Presenter through it. It unbinds ButterKnife views in onDestroyView,
 * turns off options-menu items by default, and records the activity as host when it implements the
 * FragmentHost marker interface.
 */
package com.meldaria.relaxmelodies.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import app.core.common.data.Presenter;

public abstract class BaseFragment extends Fragment {

    private BaseActivity activity;
    private Unbinder unbinder;
    private FragmentHost host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.activity = null;
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            try{
                if(getActivity() instanceof BaseFragment.FragmentHost){
                    this.host = (BaseFragment.FragmentHost)getActivity();
                }
            }catch (Exception e){
            }


            this.activity = activity;
        }
    }

    /**
     * Only valid while attached to a BaseActivity; otherwise activity is null and this call throws
     * a NullPointerException.
     */
    public Presenter getPresenter() {
        return this.activity.getPresenter();
    }

    public BaseActivity getBaseActivity() {
        return this.activity;
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /**
     * Empty marker: an activity implementing it is stored as this fragment's host on attach.
     */
    public interface FragmentHost {

    }
}
