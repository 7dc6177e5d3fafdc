/*
 * Shows one chat message as a left-aligned row in a MultiType RecyclerView list.
 * onCreateViewHolder inflates the row layout, and the holder looks up the avatar, name and content
 * views once. onBindViewHolder then fills those views from the message bean each time the row is
 * reused, with Glide loading the avatar image from the bean into the rounded image view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HongBaoMessage1Bean;
import com.garrilix.walk.R;
import com.makeramen.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class ChatTextLeftBinder extends ItemViewBinder<HongBaoMessage1Bean, ChatTextLeftBinder.ChatLeftViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ChatLeftViewHolder holder, @NonNull HongBaoMessage1Bean item) {
        // Glide is tied to the avatar view's context, so the load follows that screen's lifecycle.
        Glide.with(holder.avatarView.getContext()).load(item.getTouxiang()).into(holder.avatarView);
        holder.nameView.setText(item.getName());
        holder.contentView.setText(item.getMsg());
    }

    @NonNull
    @Override
    protected ChatLeftViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the XML take effect.
        View root = inflater.inflate(R.layout.chat_text_left_view, parent, false);
        return new ChatLeftViewHolder(root);
    }

    /**
     * Caches the three views per row so that rebinding avoids repeated findViewById lookups.
     */
    static class ChatLeftViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatarView;
        TextView nameView;
        TextView contentView;

        ChatLeftViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
