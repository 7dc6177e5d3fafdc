/*
 * Binds the Me tab's user row from the item's data and the stored shown uid, and routes taps on
 * the row to the Refreshable passed in. The holder is an inner class so its click handler can
 * reach the binder's navigator. The listener is set once per holder when it is created, not on
 * each bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The user row of the Me tab (type 2): head image, name, the id shown to the user and the gold. A tap on the
 * row is handed to the tab's host (its Refreshable), which moves on to the user's settings.
 */
public class HomeUserInfoViewBinder extends ItemViewBinder<HomeMeUserInfo, HomeUserInfoViewBinder.UserInfoViewHolder> {

    private final Refreshable navigator;

    public HomeUserInfoViewBinder(Refreshable navigator) {
        this.navigator = navigator;
    }

    @NonNull
    @Override
    protected UserInfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new UserInfoViewHolder(inflater.inflate(R.layout.home_me_user_info_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull UserInfoViewHolder holder, @NonNull HomeMeUserInfo item) {
        // Without data nothing is written, so the row keeps the values it was inflated with or
        // last bound with.
        if (item.getData() == null) {
            return;
        }
        HomeMeUserInfo.DataBean data = item.getData();
        holder.nameView.setText(data.getNickname());
        // The id shown comes from UidManager rather than from the item, and it is formatted into
        // the me_user_id string.
        holder.idView.setText(holder.itemView.getContext().getString(R.string.me_user_id, UidManager.getInstance().loadShowUid()));
        holder.goldView.setText(String.valueOf(data.getGold()));
        // Glide is tied to the image view, so the load follows that view's lifecycle and replaces
        // any earlier request made on the same view.
        Glide.with(holder.headView).load(data.getUserhead()).into(holder.headView);
    }

    class UserInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView headView;
        private final TextView nameView;
        private final TextView idView;
        private final TextView goldView;

        UserInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
            idView = itemView.findViewById(R.id.user_id);
            goldView = itemView.findViewById(R.id.user_gold);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null navigator makes taps on the row do nothing.
            if (navigator != null) {
                navigator.refresh();
            }
        }
    }
}
