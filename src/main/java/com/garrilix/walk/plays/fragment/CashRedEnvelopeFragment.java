/*
 * Drives the cash red envelope screen through a CashRedEnvelopePresenter made in onCreateView,
 * which at once loads the first-visit gift and the sign-in page. The presenter answers through
 * showFirstPage, showPage, showVideoSign and showError, and each of these drops the answer once
 * the fragment is no longer added. A sign-in tap disables the button and asks for the next day's
 * sign. Only showPage sets the button's state again, whether from the page reload after a sign or
 * from showError redrawing the last page.
 */
package com.garrilix.walk.plays.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.yd.CashRedFirstBean;
import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.common.bean.yd.CashRedVideoSignBean;
import com.garrilix.wifi.R;

import unnamed.CashRedEnvelopePresenter;

/**
 * The cash red envelope: the first visit's gift, then a sign-in a day whose gold grows with the days signed.
 */
public class CashRedEnvelopeFragment extends Fragment {

    private CashRedEnvelopePresenter presenter;
    private TextView firstView;
    private TextView daysView;
    private TextView resultView;
    private Button signButton;
    /**
     * Last page shown, read by the click handler and by showError; it stays null until the first
     * page arrives, so taps before then do nothing.
     */
    private CashRedPageBean page;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_red, container, false);
        firstView = view.findViewById(R.id.cashFirstTv);
        daysView = view.findViewById(R.id.cashDaysTv);
        resultView = view.findViewById(R.id.cashResultTv);
        signButton = view.findViewById(R.id.cashSignBtn);
        presenter = new CashRedEnvelopePresenter(getContext(), this);
        signButton.setOnClickListener(v -> {
            if (page != null && !page.isSigned_today()) {
                signButton.setEnabled(false);
                // Days count from one: with 2 days signed, this asks for day 3.
                presenter.requestVideoSign(page.getSigned_days() + 1);
            }
        });
        presenter.loadFirstPage();
        presenter.loadPage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cancelRequests();
    }

    public void showFirstPage(CashRedFirstBean first) {
        if (isAdded() && first.isFirst()) {
            firstView.setText(getString(R.string.cash_first, first.getGold()));
        }
    }

    public void showPage(CashRedPageBean page) {
        if (!isAdded()) {
            return;
        }
        this.page = page;
        // The days on offer are the length of day_gold; a null list gives 0, which keeps the
        // button disabled.
        int days = page.getDay_gold() == null ? 0 : page.getDay_gold().size();
        daysView.setText(getString(R.string.cash_days, page.getSigned_days(), days));
        signButton.setEnabled(!page.isSigned_today() && page.getSigned_days() < days);
        if (signButton.isEnabled()) {
            // Reached only when signed_days < days, so the index is in range: signed_days 2 with
            // day_gold [10, 20, 30, 50] shows 30.
            signButton.setText(getString(R.string.cash_sign, page.getDay_gold().get(page.getSigned_days())));
        } else {
            signButton.setText(R.string.cash_signed);
        }
    }

    public void showVideoSign(CashRedVideoSignBean sign) {
        if (!isAdded()) {
            return;
        }
        resultView.setText(getString(R.string.cash_sign_result, sign.getDay(), sign.getGold(), sign.getTotal_gold()));
        presenter.loadPage();
    }

    public void showError(int code, String msg) {
        if (isAdded()) {
            resultView.setText(msg);
            if (page != null) {
                showPage(page);
            }
        }
    }
}
