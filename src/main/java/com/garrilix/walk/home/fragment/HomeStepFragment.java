package com.garrilix.walk.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.home.model.FloatingRedPacketModel;
import com.garrilix.walk.home.model.SignInModel;
import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.wifi.tool.activity.ToolSetTargetActivity;
import com.garrilix.wifi.web.WebViewActivity;

import unnamed.AtmTaskBinder;
import unnamed.GoldRewardCallback;
import unnamed.HomeStepView;
import unnamed.ResultCallback;
import unnamed.UidManager;
import unnamed.WalkMainListener;

/**
 * The home's earning tab: hosts the step feed (HomeStepView) and does what the feed hands to its host: the
 * sign-in (its reward shown, then the feed reloaded), the floating red packet's gold, reloads, the tool and web
 * pages, the gold ATM for a header cash task.
 */
public class HomeStepFragment extends BaseFragment {

    private HomeStepView stepView;
    private ActivityResultLauncher<Intent> launcher;
    private SignInModel signInModel;
    private FloatingRedPacketModel floatingModel;

    public static HomeStepFragment newInstance() {
        return new HomeStepFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A withdrawal started from the header comes back here: the gold has changed.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> reload());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        stepView = new HomeStepView(requireActivity(), listener, launcher);
        stepView.onViewCreated(savedInstanceState);
        return stepView.getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();
        stepView.onResumeRefresh();
    }

    @Override
    public void onDestroyView() {
        stepView.onDestroy();
        super.onDestroyView();
    }

    public HomeStepView getStepView() {
        return stepView;
    }

    private void reload() {
        if (stepView != null) {
            stepView.refreshOnEmptyClick();
        }
    }

    private void showGold(String gold) {
        ToastHelper.showToast("恭喜获得" + gold + "金币");
    }

    /** What the feed hands to its host (the interface's names are not what the feed means by them). */
    private final WalkMainListener listener = new WalkMainListener() {
        /** Gold came (the step claim or a step tile): shown, then the feed again. */
        @Override
        public void onTitleChanged(String title) {
            showGold(title);
            reload();
        }

        @Override
        public void onUrlLoaded(String url) {
            Intent intent = new Intent(requireContext(), WebViewActivity.class);
            intent.putExtra("Url", url);
            intent.putExtra("Task", "H5");
            startActivity(intent);
        }

        /** A tool image row was tapped: the tools screen. */
        @Override
        public void onBackPressed() {
            startActivity(new Intent(requireContext(), ToolSetTargetActivity.class));
        }

        /** The floating red packet was tapped: its gold from the server, then the feed again. */
        @Override
        public void onResume() {
            if (floatingModel == null) {
                floatingModel = new FloatingRedPacketModel(new GoldRewardCallback() {
                    @Override
                    public void onGoldReceived(GoldBean bean, String did) {
                        showGold(bean.getGold() + "");
                        reload();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastHelper.showToast(msg);
                    }
                });
            }
            floatingModel.requestGold();
        }

        /** The sign-in was asked for (the header's sign button, or after the sign-in video): sign in, show the reward, reload. */
        @Override
        public void onPause() {
            if (signInModel == null) {
                signInModel = new SignInModel(new ResultCallback<SignRewardBean>() {
                    @Override
                    public void onSuccess(SignRewardBean bean, int code) {
                        if (stepView != null && bean != null) {
                            stepView.onSignReward(bean);
                        }
                        reload();
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        ToastHelper.showToast(msg);
                        reload();
                    }
                });
            }
            signInModel.requestSignIn(UidManager.getInstance().loadUid(), "2");
        }

        @Override
        public void onRefresh() {
            reload();
        }

        @Override
        public void onLoadFinished() {
        }

        @Override
        public void onErrorShown(String title, boolean needTran) {
            showGold(title);
        }

        /** A header cash task was tapped: the gold ATM over the screen. */
        @Override
        public void onHeaderTaskBound(MainHeaderTaskBean bean) {
            AtmTaskBinder.openAtm(requireActivity());
        }
    };
}
