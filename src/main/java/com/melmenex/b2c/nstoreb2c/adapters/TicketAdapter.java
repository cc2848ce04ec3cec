/*
 * Shows support tickets in a RecyclerView, with the date, a displayed ticket number, the issue
 * name and an attachment image decoded from a Base64 string. The ticket number comes from the
 * row's position and the list size, so the first row gets the highest number. A tapped attachment
 * opens in DialogHelper's picture view. setTickets replaces the whole list and redraws every row.
 */
package com.melmenex.b2c.nstoreb2c.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.model.Ticket;
import com.melmenex.b2c.nstoreb2c.utils.AppHelperUtils;
import com.melmenex.b2c.riddhisiddhi.R;

import java.util.ArrayList;
import java.util.List;

public class  TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {

    private List<Ticket> tickets;
    private Context context;

    /**
     * Keeps the caller's list object; replace it through setTickets so the rows are refreshed.
     */
    public TicketAdapter(Context context, ArrayList<Ticket> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {
        TextView dateView, idView, descriptionView;
        ImageView attachmentView;

        public TicketViewHolder(View v) {
            super(v);
            dateView = (TextView) v.findViewById(R.id.ticket_date);
            idView = (TextView) v.findViewById(R.id.ticket_id);
            descriptionView = (TextView) v.findViewById(R.id.description);
            attachmentView = (ImageView) v.findViewById(R.id.img_attach);
        }
    }

    public TicketViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ist_ticket_row, parent, false);
        TicketViewHolder holder = new TicketViewHolder(view);
        return holder;
    }

    public void bindHolder(TicketViewHolder holder, final int position) {
        Ticket ticket = getTicketAt(position);
        final String attachment = ticket.getAttachment();
        // Decodes the attachment on every bind, including when a recycled row is shown again.
        final Bitmap bitmap = AppHelperUtils.decodeBase64Bitmap(attachment);
        holder.dateView.setText(String.valueOf(ticket.getTicketDate()));
        // Prefix for the displayed ticket number, chosen by row position
        String id = position < 9 ? "1000" : (position >= 9 && position < 99 ? "100" : "");
        // The number counts down from the list size, e.g. with 5 tickets, position 0 gives "1000"
        // + "5" = "10005" and position 4 gives "10001".
        id = id.concat(String.valueOf(tickets.size() - position));
        holder.idView.setText(id);
        holder.descriptionView.setText(String.valueOf(ticket.getIssueName()));
        holder.attachmentView.setImageBitmap(bitmap);

        // A tap handler is attached only when the ticket has an attachment; a row without one
        // drops the handler it may keep from an earlier ticket.
        if(!TextUtils.isEmpty(attachment)){
            holder.attachmentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the attachment again from the list at tap time, using the position
                    // captured when the row was bound.
                    String attach=tickets.get(position).getAttachment();
                    if(attach!=null&&attach.length()>0){
                        DialogHelper dialog=new DialogHelper();
                        dialog.setDialogCancelable(true);
                        DialogHelper.showProductPicture(context,attach);
                    }
                }
            });
        } else {
            holder.attachmentView.setOnClickListener(null);
        }
    }

    /**
     * Returns null when the list is null or empty; otherwise it indexes the list directly.
     */
    private Ticket getTicketAt(int position) {
        return tickets != null && tickets.size() > 0 ? tickets.get(position) : null;
    }

    /**
     * Swaps in the new list and redraws every row, since no finer change events are sent.
     */
    public void setTickets(ArrayList<Ticket> tickets) {
        this.tickets = tickets;
        notifyDataSetChanged();
    }
}
