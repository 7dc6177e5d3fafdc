/*
 * Binds the ATM task row of the home feed. Each bind writes the item's title and content into the
 * holder's two text views and sets a click listener. When the shared ClickThrottle allows the tap,
 * the listener adds the withdraw fragment on top of the host activity's content view. Opening goes
 * through the static openAtm, so other code that holds a FragmentActivity can show the same
 * fragment the same way.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.AtmWithDrawFragment;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The ATM row of the home feed: its title and text; a tap opens the gold ATM (AtmWithDrawFragment) over the
 * screen, and back closes it.
 */
public class AtmTaskBinder extends ItemViewBinder<ATMTaskInfo, AtmTaskBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.home_atm_task_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ATMTaskInfo item) {
        holder.titleTv.setText(item.getTitle());
        holder.contentTv.setText(item.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.canClick()) {
                    // The cast requires the row to have been inflated with a FragmentActivity
                    // context; any other context throws ClassCastException here.
                    openAtm((FragmentActivity) v.getContext());
                }
            }
        });
    }

    /** The gold ATM over the activity's screen; back closes it. */
    public static void openAtm(FragmentActivity activity) {
        // Adding to android.R.id.content lays the fragment over the whole screen without replacing
        // what is already there, and the back-stack entry is what lets back remove it again.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new AtmWithDrawFragment())
                .addToBackStack(null)
                .commit();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView contentTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            contentTv = itemView.findViewById(R.id.contentTv);
        }
    }
}
