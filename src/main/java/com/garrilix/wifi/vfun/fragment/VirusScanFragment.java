/*
 * Fills the shared app-list layout with the virus apps held by the hosting AntivirusActivity,
 * shown without selection, and sets its action button to go back. The host must be an
 * AntivirusActivity, as the view casts to one. The activity's list is read each time the view is
 * made, so a recreated view shows the list as it is then.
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

/**
 * The apps the security scan judged viruses; the screen's "resolve all" uninstalls them.
 */
public class VirusScanFragment extends Fragment {

    public static VirusScanFragment newInstance() {
        return new VirusScanFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_list, container, false);
        AntivirusActivity activity = (AntivirusActivity) requireActivity();
        ((TextView) view.findViewById(R.id.tv_list_title)).setText(R.string.virus_apps);
        ((TextView) view.findViewById(R.id.tv_list_tip)).setText(R.string.virus_apps_tip);
        RecyclerView list = view.findViewById(R.id.rcv_app);
        list.setAdapter(new AppSelectAdapter(activity, AppSelectAdapter.TYPE_SELECT.NONE, activity.getVirusTasks()));
        TextView action = view.findViewById(R.id.tv_list_action);
        action.setText(R.string.back);
        // Going back only pops this fragment from the back stack and leaves the virus list as it
        // is.
        action.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return view;
    }
}
