/*
 * Forwards view clicks received by this fragment, paired with the fragment itself, to its host
 * context, which must implement OnFragmentViewClickListener; the host reference is held only
 * between attach and detach.
 */
package com.tortazo.basetools.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnClickListener {


    private OnFragmentViewClickListener listener;

    @Override
    public void onClick(View v) {
        // The listener is null outside the attach-detach window, so clicks arriving then are
        // dropped.
        if (listener != null) {
            listener.onClick(this, v);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentViewClickListener) {
            listener = (OnFragmentViewClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentViewClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


}
