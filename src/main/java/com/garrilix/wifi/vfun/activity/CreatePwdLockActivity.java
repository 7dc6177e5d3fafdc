/*
 * Records a new unlock pattern. LockPatternView reports drawn patterns through PatternController.
 * Each finished pattern goes to PwdLockPresenter together with the current pendingPattern and
 * stage. The activity is passed to the presenter as its PwdLockContract, whose methods here update
 * the stage, tip text, pending pattern and display mode. When setup completes, the pending pattern
 * is saved through PatternStore and SecuritySettingActivity opens for first-time setup.
 */
package com.garrilix.wifi.vfun.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.contract.PwdLockContract;
import com.garrilix.wifi.vfun.model.LockStage;
import com.garrilix.wifi.vfun.presenter.PwdLockPresenter;
import com.garrilix.wifi.vfun.utils.PatternStore;
import com.garrilix.wifi.vfun.view.LockPatternView;
import com.garrilix.wifi.vfun.view.PatternController;

import java.util.List;

public class CreatePwdLockActivity extends BaseFragmentActivity implements PwdLockContract, View.OnClickListener {
    public TextView toolbarTitle, tipText, resetButton;
    public ImageView backButton, menuButton;
    public PwdLockPresenter presenter;
    public LockPatternView patternView;
    /**
     * A single shared instance lets removeCallbacks cancel a clear that is still pending, so each
     * new wrong pattern restarts the 500 ms delay instead of stacking clears.
     */
    @NonNull
    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };
    /**
     * Sent to the presenter with every pattern and changed only through setStage.
     */
    public LockStage stage = LockStage.Introduction;
    public PatternStore patternStore;
    public PatternController patternController;
    /**
     * Null until setPendingPattern is called, and onSetupFinished saves whatever it holds at that
     * moment.
     */
    public @Nullable
    List<LockPatternView.PatternCell> pendingPattern = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // bindViews must come first, because initViews uses the toolbar views and
        // setupPatternListener uses patternView.
        bindViews(savedInstanceState);
        initViews();
        bindResetButton();
    }

    public int getLayoutId() {
        return R.layout.activity_lock_create_pwd;
    }


    public void initViews() {
        toolbarTitle.setText("应用锁");
        menuButton.setVisibility(View.GONE);
        backButton.setOnClickListener(v -> onBackClicked(v));

        presenter = new PwdLockPresenter(this, this);

        setupPatternListener();
    }


    public void bindViews(Bundle savedInstanceState) {
        patternView = findViewById(R.id.lock_pattern_view);
        tipText = findViewById(R.id.lock_tip);
        resetButton = findViewById(R.id.btn_reset);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        backButton = findViewById(R.id.im_back_toolbar);
        menuButton = findViewById(R.id.id_menu_toolbar);
    }

    public void bindResetButton() {
        resetButton.setOnClickListener(this);
    }

    /**
     * patternStore is created here, so onSetupFinished depends on initViews having run.
     */
    public final void setupPatternListener() {
        patternStore = new PatternStore(this);
        patternController = new PatternController(patternView);
        patternController.setCallback(new PatternController.PatternCallback() {
            @Override
            public void onPatternDetected(@NonNull List<LockPatternView.PatternCell> pattern) {
                // pendingPattern and stage are read at call time, so the presenter always sees the
                // latest values set through the contract methods.
                presenter.onPatternEntered(pattern, pendingPattern, stage);
            }
        });

        patternView.setOnPatternListener(patternController);
        patternView.setTactileFeedbackEnabled(true);
    }

    @Override
    public void onClick(@NonNull View view) {
        if (view.getId() == R.id.btn_reset) {
            resetToIntroduction();
        }
    }

    /**
     * Resets only the stage and header text. pendingPattern is not cleared here.
     */
    public final void resetToIntroduction() {
        presenter.changeStage(LockStage.Introduction);
        tipText.setText(getString(R.string.lock_recording_intro_header));
    }

    @Override
    public void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.keyboardEnable(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarColor("#ffffff");
        immersionBar.init();
    }

    @Override
    public void setPendingPattern(List<LockPatternView.PatternCell> pattern) {
        pendingPattern = pattern;
    }

    @Override
    public void onSetupFinished() {
        // Saves first, then clears the drawing. finish keeps Back from returning to setup after
        // SecuritySettingActivity opens.
        patternStore.save(pendingPattern);
        clearPattern();
        SecuritySettingActivity.start(this, SecuritySettingActivity.TYPE_OPEN.FIRST_SETUP);
        finish();
    }

    @Override
    public void showWrongPatternDelayed() {
        patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        patternView.removeCallbacks(clearPatternRunnable);
        // Shows the Wrong mode for 500 ms, then clears the pattern.
        patternView.postDelayed(clearPatternRunnable, 500);
    }

    @Override
    public void onDrawingStarted() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void showWrongPattern() {
        patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        patternView.removeCallbacks(clearPatternRunnable);
        patternView.postDelayed(clearPatternRunnable, 500);
    }

    @Override
    public void onPatternReset() {
        clearPattern();
    }

    @Override
    public void setTipMessage(String message, boolean shouldClear) {
        tipText.setText(message);
    }

    @Override
    public void setTipRes(int resId) {
        tipText.setText(resId);
    }

    @Override
    public void setStage(LockStage newStage) {
        this.stage = newStage;
    }

    @Override
    public void clearPattern() {
        patternView.clearPattern();
    }

    @Override
    public void setPatternState(boolean enabled, LockPatternView.DisplayMode mode) {
        // Input is enabled or disabled first, and the display mode is applied in both cases.
        if (enabled) {
            patternView.enableInput();
        } else {
            patternView.disableInput();
        }
        patternView.setDisplayMode(mode);

    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and presenter is set in initViews during onCreate.
        presenter.destroy();
    }
}
