/*
 * Lists login messages in a RecyclerView, one row per message with its title and text. removeAt
 * takes a row out, tells the view about the removal, then passes the removed message's id to the
 * seen-status callback. When the last row is removed, the second callback closes the host's
 * dialog. The adapter works on the caller's list itself, so every removal also changes that list.
 */
package com.mitavel.mdabali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavel.mdabali.Activities.LoginMessage.LoginMessageResponse;
import com.mitavel.mdabali.R;

import java.util.ArrayList;

/** The "new features" login messages, a row each; a removed row is marked seen on the server. */
public class NewFeatureAdapter extends RecyclerView.Adapter<NewFeatureAdapter.ViewHolder> {

    public interface MessageSeenStatusInterface {
        void callMessageSeenStatusApi(String message_id);
    }

    public interface ZeroMessageInterface {
        void dismissDialog();
    }

    Context context;
    ArrayList<LoginMessageResponse.Data> messages;
    MessageSeenStatusInterface messageSeenStatusInterface;
    ZeroMessageInterface zeroMessageInterface;

    public NewFeatureAdapter(Context context, ArrayList<LoginMessageResponse.Data> messages,
                             MessageSeenStatusInterface messageSeenStatusInterface, ZeroMessageInterface zeroMessageInterface) {
        this.context = context;
        this.messages = messages;
        this.messageSeenStatusInterface = messageSeenStatusInterface;
        this.zeroMessageInterface = zeroMessageInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.new_feature_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(messages.get(position).getTitle());
        holder.message.setText(messages.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void removeAt(int position) {
        // Removes the entry first and keeps its id, so the callback still gets the id after the
        // row is gone. Position must be in 0..size-1, or remove throws IndexOutOfBoundsException.
        String messageId = messages.remove(position).getId();
        // Must come after the list has changed, so the RecyclerView sees the new size. For
        // example, removing position 1 of 3 rows leaves getItemCount at 2.
        notifyItemRemoved(position);
        messageSeenStatusInterface.callMessageSeenStatusApi(messageId);
        // Checked after the callback, so the last message is still reported as seen before the
        // dialog is dismissed.
        if (messages.isEmpty()) {
            zeroMessageInterface.dismissDialog();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, message;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.new_feature_item_title);
            message = itemView.findViewById(R.id.new_feature_item_message);
        }
    }
}
