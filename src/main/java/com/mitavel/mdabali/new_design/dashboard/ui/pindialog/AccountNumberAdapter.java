/*
 * Shows access codes, each optionally paired with an account number, as a single-choice list whose
 * first row starts selected. Every bind paints a row as selected or not, based on
 * selected_position, and reports the selected row's account number through AccountNumberInterface.
 * A tap stores the new position and rebinds all rows, so the owner receives the tapped row's
 * number on the next bind pass. When no account-number list is given, the number text and dot are
 * hidden and an empty string is reported.
 */
package com.mitavel.mdabali.new_design.dashboard.ui.pindialog;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitavel.mdabali.R;

import java.util.ArrayList;

public class AccountNumberAdapter extends RecyclerView.Adapter<AccountNumberAdapter.ViewHolder> {

    private Activity context;
    ArrayList<String> accessCodeList;
    ArrayList<String> accNumList;
    /**
     * Index of the chosen row in both lists; 0 preselects the first row.
     */
    int selected_position = 0;
    String selected_access_code, selected_acc_num;
    AccountNumberInterface accountNumberInterface;

    public AccountNumberAdapter(Activity context, ArrayList<String> arrayList, ArrayList<String> accNumList, AccountNumberInterface accountNumberInterface) {
        this.context = context;
        this.accessCodeList = arrayList;
        this.accNumList = accNumList;
        this.accountNumberInterface = accountNumberInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.access_code_single_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AccountNumberAdapter.ViewHolder holder, final int position) {
        // The selected row gets the primary colour and a visible tick, and the others get the
        // plain text colour with the tick hidden. Both branches set every styled view, so a
        // rebound row never keeps the old styling.
        if (position != selected_position) {
            holder.mAccessCodeTv.setText(accessCodeList.get(position));
            holder.mAccessCodeTv.setTextColor(context.getResources().getColor(R.color.ibft_confirm_text));
            holder.mAccNumTv.setTextColor(context.getResources().getColor(R.color.ibft_confirm_text));
            holder.mTickIv.setVisibility(View.GONE);
            holder.mDotIv.setColorFilter(ContextCompat.getColor(context, R.color.ibft_confirm_text), PorterDuff.Mode.SRC_IN);
        } else {
            holder.mAccessCodeTv.setText(accessCodeList.get(position));
            holder.mAccessCodeTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.mAccNumTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.mTickIv.setVisibility(View.VISIBLE);
            holder.mDotIv.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }

        // This runs on every row bind, not only the selected one, so the same number is re-sent
        // once per bound row. With accNumList null or empty the number becomes an empty string;
        // for example, three codes with an empty number list report "".
        selected_access_code = accessCodeList.get(selected_position);

        if (accNumList != null) {
            if (accNumList.size() > 0) {
                selected_acc_num = accNumList.get(selected_position);
            } else {
                selected_acc_num = "";
            }
        } else {
            selected_acc_num = "";
        }
        accountNumberInterface.passAccountNumber(selected_acc_num);

        // The position is read at tap time, not captured from the bind. The full refresh then
        // repaints the old and new selection and re-reports the number.
        holder.itemView.setOnClickListener(view -> {
            selected_position = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
        // A null number list hides the number and its dot. A non-null list is indexed by row
        // position, so it is read as parallel to accessCodeList.
        if (accNumList != null) {
            holder.mAccNumTv.setText(accNumList.get(position));
        } else {
            holder.mAccNumTv.setVisibility(View.GONE);
            holder.mDotIv.setVisibility(View.GONE);
        }

        if (position == getItemCount() - 1) {
            holder.mDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (accessCodeList != null)
            return accessCodeList.size();
        else
            return 0;
    }

    /**
     * Swaps both lists and redraws. selected_position is kept, so it points at the same index in
     * the new data.
     */
    public void updateData(ArrayList<String> accessCodeList2, ArrayList<String> accNumList2) {
        this.accessCodeList = accessCodeList2;
        this.accNumList = accNumList2;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the row at that same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_dot)
        ImageView mDotIv;

        @BindView(R.id.iv_tick)
        ImageView mTickIv;

        @BindView(R.id.tv_acc_num)
        TextView mAccNumTv;

        @BindView(R.id.tv_access_code)
        TextView mAccessCodeTv;

        @BindView(R.id.divider)
        View mDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface AccountNumberInterface {
        void passAccountNumber(String accountNumber);
    }
}
