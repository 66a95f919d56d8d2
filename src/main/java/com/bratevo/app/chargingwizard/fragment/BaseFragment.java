/*
 * Base class for screens built on SupportFragment. onCreateView inflates the subclass's layout,
 * wraps it in an HQFEmptyView from fragment_hqf_base and binds Butter Knife fields against the
 * inner layout; showLoading then forwards to that wrapper.
 */
package com.bratevo.app.chargingwizard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.bratevo.app.chargingwizard.R;
import com.bratevo.app.common.view.HQFEmptyView;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {
    protected abstract int setLayoutId();
    private HQFEmptyView baseView;

    /**
     * Set to true when onCreateView first runs; nothing in this class sets it back.
     */
    public boolean isFinshCreateView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFinshCreateView = true;
        final int layoutResId = setLayoutId();
        // A layout id of 0 skips the wrapper and the binding; baseView then stays null, so
        // showLoading does nothing.
        if (layoutResId != 0) {
            baseView = (HQFEmptyView) inflater.inflate(R.layout.fragment_hqf_base, container, false);
            // Inflated with attachToRoot false so it can be added to the wrapper instead of to the
            // container.
            View view = inflater.inflate(layoutResId, container, false);
            baseView.addView(view);
            ButterKnife.bind(this, view);
            return baseView;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showLoading(){
        if (baseView != null) {
            baseView.showLoading();
        }
    }

    public  void reload(){

    }
}
