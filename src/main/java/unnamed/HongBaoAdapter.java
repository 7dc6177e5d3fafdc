/*
 * Binds HongBaoBean items to rows of a multitype RecyclerView list. Each row shows an avatar
 * loaded with Glide, a name, and an image that reflects whether the item is done. A click on that
 * image either shows a toast for a done item or hands the item to the HongBaoCallback given to the
 * constructor. The view holder looks up its three views once, when a row is inflated, so each bind
 * only sets their content.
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
import com.garrilix.common.bean.walk.HongBaoBean;
import com.garrilix.walk.R;
import com.garrilix.wifi.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class HongBaoAdapter extends ItemViewBinder<HongBaoBean, HongBaoAdapter.HongBaoViewHolder> {

    private HongBaoCallback callback;

    public HongBaoAdapter(HongBaoCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    protected HongBaoViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        return new HongBaoViewHolder(
                inflater.inflate(R.layout.chat_image_left_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(
            @NonNull HongBaoViewHolder holder, @NonNull final HongBaoBean hongBao) {
        Glide.with(holder.avatarView.getContext())
                .load(hongBao.getTouxiang())
                .into(holder.avatarView);
        holder.nameView.setText(hongBao.getName());
        // The image is set on every bind in both branches, since holders are recycled and a done
        // image left over from an earlier item would otherwise remain.
        if(hongBao.isDone()){// 点过了
            holder.hongBaoView.setImageResource(R.mipmap.hong_bao_disable);
        }else{
            holder.hongBaoView.setImageResource(R.mipmap.hongbao);
        }
        // The listener reads isDone when the click happens, not when the row is bound, so an item
        // marked done later is refused even before the row is rebound.
        holder.hongBaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hongBao.isDone()){
                    ToastUtils.show("\u7ea2\u5305\u5df2\u9886\u53d6\uff0c\u6362\u4e2a\u7ea2\u5305\u8bd5\u8bd5\uff01");
                    return;
                }
                // With a null callback, a click on a not-done item does nothing.
                if(callback!=null){
                    callback.onHongBaoResult(hongBao);
                }
            }
        });

    }

    static class HongBaoViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatarView;

        TextView nameView;

        ImageView hongBaoView;



        HongBaoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            hongBaoView = itemView.findViewById(R.id.iv_hongbao);
        }
    }

}
