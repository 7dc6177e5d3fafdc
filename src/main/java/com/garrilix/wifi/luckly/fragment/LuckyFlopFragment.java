/*
 * Hosts the flip-card page in a fragment. onCreateView builds a LuckyFlopPresenter for the
 * activity, with this fragment as its callback, and returns the presenter's view. Each later
 * lifecycle step then calls the presenter's matching method after the fragment's own. The
 * presenter reports back through the callback methods, which show a toast or a dialog only while
 * the fragment is added.
 */
package com.garrilix.wifi.luckly.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.wifi.R;

import unnamed.LuckyFlopCallback;
import unnamed.LuckyFlopPresenter;

/**
 * The flip-card page: the LuckyFlopPresenter's view, with the fragment's lifecycle passed on to it.
 */
public class LuckyFlopFragment extends Fragment implements LuckyFlopCallback {

    /**
     * Created anew in each onCreateView; the lifecycle forwards below count on onCreateView having
     * set it first.
     */
    private LuckyFlopPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new LuckyFlopPresenter(getActivity(), this);
        return presenter.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed with the view, since the view it returned is the fragment's
        // whole view.
        presenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.onDetach();
    }

    /**
     * Loaded info needs no action from the fragment; the presenter keeps it.
     */
    @Override
    public void onInfoLoaded(LuckyFlopInfoData info) {
    }

    @Override
    public void onLoadFailed(String msg) {
        // A callback can arrive after the fragment has left its activity, when getContext may be
        // null, so nothing is shown then.
        if (isAdded()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShowDialog(String title, String content) {
        if (isAdded()) {
            new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    @Override
    public void onCancel() {
        // Shows the fixed flop_no_times resource rather than a text from the presenter.
        if (isAdded()) {
            Toast.makeText(getContext(), R.string.flop_no_times, Toast.LENGTH_SHORT).show();
        }
    }
}
