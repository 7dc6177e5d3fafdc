package com.garrilix.walk.plays.activity;

import android.os.Bundle;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.plays.fragment.CashRedEnvelopeFragment;

/**
 * The cash red envelope's screen (the home task row "byxjhb" and the home feed's red packet open it): it shows
 * CashRedEnvelopeFragment.
 */
public class CashRedEnvelopeActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        replaceFragment(new CashRedEnvelopeFragment(), R.id.content);
    }
}
