/*
 * Shows HelpModel entries in a RecyclerView, each row with a serial label and its text.
 */
package com.mitavel.mdabali.Help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavel.mdabali.R;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {
    Context context;
    List<HelpModel> list;

    public HelpAdapter(Context context, List<HelpModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.help_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // setText receives a String here, so the serial is shown as given and is never treated as
        // a resource id, as an int argument would be.
        holder.sn.setText(list.get(position).getSn());
        holder.text.setText(list.get(position).getText());
    }

    @Override
    public int getItemCount() {
        // The size is read from the caller's list on each call. Changes to that list only show
        // after a notify call.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView sn, text;

        ViewHolder(View itemView) {
            super(itemView);
            sn = itemView.findViewById(R.id.help_item_sn);
            text = itemView.findViewById(R.id.help_item_text);
        }
    }
}
