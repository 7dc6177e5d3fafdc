/*
 * Shows the completion screen after a function finishes: a done animation, the function's titles,
 * and a list of other functions to try. The function comes from the id extra through
 * Config.fromId, and the deep-clean flag overrides it. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy. When the full-screen ad closes, CloseFullScreenVideoEvent
 * hides the done animation and brings in the suggestions. If the done animation ends first, the
 * activity finishes. Back presses and suggestion taps post events through EventManager.
 */
package com.garrilix.wifi.vfun.activity;

import android.animation.Animator;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.CloseFullScreenVideoEvent;
import com.garrilix.wifi.msdk.presenter.AdDisplayer;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.vfun.adapter.FunctionSuggestAdapter;
import com.garrilix.wifi.vfun.model.FunctionSelectEvent;
import com.garrilix.wifi.vfun.model.ResultBackEvent;
import com.garrilix.wifi.vfun.model.SuggestLoadEvent;
import com.garrilix.wifi.vfun.utils.AlarmPrefs;
import com.garrilix.wifi.vfun.utils.Config;
import com.garrilix.wifi.vfun.utils.EventManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResultActivity extends BaseActivity {


    public RecyclerView suggestRecycler;
    public TextView titleText;
    public ImageView backButton;
    public LottieAnimationView doneAnimation;

    public View doneLayout;
    public View rootView;
    public View backgroundView;
    public View paddingView;
    public TextView titleResultText;
    public NestedScrollView infoScroll;
    public Config.FUNCTION function;
    public FunctionSuggestAdapter suggestAdapter;


    /**
     * Read from the intent; when true it forces function to DEEP_CLEAN whatever id was passed.
     */
    public boolean isDeepClean = false;

    @Override
    public void onBackPressed() {
        // Deep clean posts a FunctionSelectEvent for itself and finishes. Every other function
        // posts ResultBackEvent and takes the default back.
        if (function == Config.FUNCTION.DEEP_CLEAN) {
            EventManager.getInstance().post(new FunctionSelectEvent(function));
            finish();
        } else {
            EventManager.getInstance().post(new ResultBackEvent());
            super.onBackPressed();
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = View.inflate(this, R.layout.acitivty_result, null);
        setContentView(rootView);
        initStatusBar();
        // Registered before the ad is shown, so the close event from the ad can reach
        // onCloseFullScreenVideoEvent.
        EventBus.getDefault().register(this);
        bindViews();
        setupSuggestions();
        // The full-screen ad plays over the done animation; its closing brings in the suggestions.
        AdDisplayer.getInstance(this).showAd(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void initStatusBar() {
        ImmersionBar.with(this)
                .fullScreen(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor("#ffffff")
                .statusBarColor("#ffffff")
                .init();

    }

    public final void bindViews() {
        suggestRecycler = findViewById(R.id.rcv_funtion_suggest);
        titleText = findViewById(R.id.tv_toolbar);
        backButton = findViewById(R.id.im_back_toolbar);
        doneAnimation = findViewById(R.id.imgDone);
        infoScroll = findViewById(R.id.ll_infor);
        doneLayout = findViewById(R.id.ll_done);
        findViewById(R.id.ll_main_result);
        backgroundView = findViewById(R.id.ll_background);
        paddingView = findViewById(R.id.layout_padding);
        titleResultText = findViewById(R.id.tv_title);

        // Both start fully transparent; the close-event animations fade and slide them in.
        paddingView.setAlpha(0);
        infoScroll.setAlpha(0);

        if (getIntent() != null) {
            isDeepClean = getIntent().getBooleanExtra("result deep clean data", false);
        }
        // A missing extra gives id 0; function may be null here, which the null checks and
        // setupSuggestions handle.
        function = Config.fromId(getIntent().getIntExtra("data open result screen", 0));
        if (isDeepClean) {
          function = Config.FUNCTION.DEEP_CLEAN;
        }
        if (function != null) {
            titleText.setText(getString(function.title));
            titleResultText.setText(getString(function.titleResult));
            // Records that this function's result was shown.
            AlarmPrefs.markFunctionShown(function);
        }
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // When the animation ends, the done layout is hidden and the activity finishes, so the
        // close event has to arrive before then to show the suggestions.
        doneAnimation.playAnimation();
        doneAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                doneAnimation.pauseAnimation();
                doneLayout.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * With no known function, finishAffinity closes every activity in this task; otherwise only
     * this screen closes.
     */
    private void onFunctionSelected(Config.FUNCTION function) {
        EventManager.getInstance().post(new FunctionSelectEvent(function));
        if (this.function == null) {
            finishAffinity();
        } else {
            finish();
        }
    }

    // Suggest every available function except the one just shown
    public final void setupSuggestions() {
        // E.g. with functions A, B and C all available and B just shown, the list becomes A, C;
        // with no function, all three are listed.
        List<Config.FUNCTION> functions = new ArrayList<>();
        for (int i = 0; i < Config.FUNCTIONS.length; i++) {
            if (AlarmPrefs.isFunctionAvailable(Config.FUNCTIONS[i])) {
                if (this.function != null) {
                    if (Config.FUNCTIONS[i] != function) {
                        functions.add(Config.FUNCTIONS[i]);
                    }
                } else {
                    functions.add(Config.FUNCTIONS[i]);
                }
            }

        }
        // The adapter takes an array, so the filtered list is copied in order.
        Config.FUNCTION[] items = new Config.FUNCTION[functions.size()];
        for (int i = 0; i < functions.size(); i++) {
            items[i] = functions.get(i);
        }
        suggestAdapter = new FunctionSuggestAdapter(items, Config.TYPE_DISPLAY_ADAPTER.SUGGEST);
        suggestAdapter.setOnFunctionClickListener(function -> {
            onFunctionSelected(function);
        });
        suggestRecycler.setAdapter(suggestAdapter);
        // Posted after the adapter is attached, so listeners see the suggestions in place.
        EventManager.getInstance().post(new SuggestLoadEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFullScreenVideoEvent(CloseFullScreenVideoEvent event) {
        // Hides the done animation, then slides in the info scroll and fades in the background and
        // padding views over one second.
        if (event != null) {
            doneAnimation.pauseAnimation();
            doneLayout.setVisibility(View.GONE);
            YoYo.with(Techniques.SlideInUp).duration(1000).playOn(infoScroll);
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(backgroundView);
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(paddingView);
            LogUtils.debug("ResultAcitvity", "onCloseFullScreenVideoEvent");

        }
    }
}
