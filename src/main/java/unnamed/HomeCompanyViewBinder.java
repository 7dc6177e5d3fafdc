/*
 * Inflates the company row's layout and, on each bind, sets its single text view from the item's
 * data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The company row at the foot of the Me tab (type 7): one line of text.
 */
public class HomeCompanyViewBinder extends ItemViewBinder<HomeMeCompany, HomeCompanyViewBinder.CompanyViewHolder> {

    @NonNull
    @Override
    protected CompanyViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CompanyViewHolder(inflater.inflate(R.layout.home_me_company_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CompanyViewHolder holder, @NonNull HomeMeCompany item) {
        // When data is null the text view is left untouched, so a reused holder keeps showing
        // whatever it last held.
        if (item.getData() != null) {
            holder.textView.setText(item.getData().getText());
        }
    }

    static class CompanyViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        CompanyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.company_text);
        }
    }
}
