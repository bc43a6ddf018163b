/*
 * Base for SDK dialogs whose layouts are found by resource name at run time: onCreateView inflates
 * the layout that the subclass names in getLayoutId, then passes the view to initView before
 * returning it.
 */
package com.game.sdk.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.game.sdk.util.RUtil;

public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // getLayoutId gives a name, not an id; RUtil turns it into an id within the host app's own
        // package.
        View view = inflater.inflate(RUtil.getRInfo(mContext, getLayoutId(), "layout"), container, false);
        initView(view);
        return view;
    }

    public abstract void initView(View view);

    public abstract String getLayoutId();
}
