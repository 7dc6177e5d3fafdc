/*
 * Lists an array of Config.FUNCTION values as title cards and reports the tapped one to an
 * optional listener, which can be set after construction.
 */
package com.garrilix.wifi.vfun.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.utils.Config;

/**
 * Functions offered to the user, each a card with its title; a tap picks it.
 */
public class FunctionSuggestAdapter extends RecyclerView.Adapter<FunctionSuggestAdapter.Holder> {

    public interface OnFunctionClickListener {
        void onFunctionClick(Config.FUNCTION function);
    }

    private final Config.FUNCTION[] functions;
    private final Config.TYPE_DISPLAY_ADAPTER type;
    /**
     * The listener is optional and can be replaced at any time. Rows read this field when clicked,
     * so a listener set after binding still receives clicks.
     */
    private OnFunctionClickListener listener;

    public FunctionSuggestAdapter(Config.FUNCTION[] functions, Config.TYPE_DISPLAY_ADAPTER type) {
        this.functions = functions;
        this.type = type;
    }

    public void setOnFunctionClickListener(OnFunctionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // SUGGEST is the one way of showing them
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function_suggest, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The function is captured on each bind, so a click reports the function at the row's
        // current position; the third card reports functions[2].
        Config.FUNCTION function = functions[position];
        holder.title.setText(function.title);
        holder.itemView.setOnClickListener(v -> {
            // Taps made before any listener is set are ignored.
            if (listener != null) {
                listener.onFunctionClick(function);
            }
        });
    }

    @Override
    public int getItemCount() {
        return functions.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_function_title);
        }
    }
}
