/*
 * Fills the shared app-list layout with the dangerous apps held by the hosting AntivirusActivity,
 * shown without selection, and turns its action button into "trust all". The host must be an
 * AntivirusActivity, since the view casts to it. The listener, set only through newInstance,
 * decides what trusting means; without one the fragment empties the activity's list and asks it to
 * redraw its summary.
 */
package com.garrilix.wifi.vfun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.activity.AntivirusActivity;
import com.garrilix.wifi.vfun.adapter.AppSelectAdapter;
import com.garrilix.wifi.vfun.listener.StopListener;

/**
 * The apps the security scan judged dangerous; "trust all" closes the list and tells the listener,
 * or, once the screen was recreated without one, clears the activity's list itself.
 */
public class DangerousFragment extends Fragment {

    private StopListener listener;

    public static DangerousFragment newInstance(StopListener listener) {
        DangerousFragment fragment = new DangerousFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_list, container, false);
        AntivirusActivity activity = (AntivirusActivity) requireActivity();
        ((TextView) view.findViewById(R.id.tv_list_title)).setText(R.string.dangerous_apps);
        ((TextView) view.findViewById(R.id.tv_list_tip)).setText(R.string.dangerous_apps_tip);
        RecyclerView list = view.findViewById(R.id.rcv_app);
        // The activity's list is handed over as it is; no copy is made here.
        list.setAdapter(new AppSelectAdapter(activity, AppSelectAdapter.TYPE_SELECT.NONE, activity.getDangerousTasks()));
        TextView action = view.findViewById(R.id.tv_list_action);
        action.setText(R.string.trust_all);
        action.setOnClickListener(v -> {
            // The list is removed first, but popBackStack only schedules that, so the listener
            // call or the clearing below still runs within this click.
            getParentFragmentManager().popBackStack();
            if (listener != null) {
                listener.onStop();
            } else {
                activity.getDangerousTasks().clear();
                activity.updateSummary();
            }
        });
        return view;
    }
}
