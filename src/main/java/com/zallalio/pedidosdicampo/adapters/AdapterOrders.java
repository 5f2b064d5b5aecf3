/*
 * Lists a customer's orders, one row per Pedido, showing the order number after "#", the amount
 * after "$" and the order date. Tapping a row's layout or its view button opens the order detail
 * screen through FunctionsApp, passing that order's number. The adapter also acts as click
 * listener for each inflated row root and passes those clicks to an optional outside listener set
 * with setOnClickListener.
 */
package com.zallalio.pedidosdicampo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.pedidosdicampo.R;
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.models.Pedido;

import io.realm.Realm;

import java.util.List;

public class AdapterOrders extends RecyclerView.Adapter<AdapterOrders.ListsViewHolder> implements View.OnClickListener {
    
    private Context context;
    /**
     * Held by reference from the constructor, so changes the caller makes to this list show here
     * once the RecyclerView is notified.
     */
    private List<Pedido> listOrders;
    private View.OnClickListener listener;

    Realm realm;

    public AdapterOrders(Context context, List<Pedido> listOrders){
        this.context = context;
        this.listOrders = listOrders;
    }

    @Override
    public ListsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_order, parent, false);
        // Rows forward root clicks through onClick, which checks the listener when the click
        // happens, so rows inflated before setOnClickListener still reach a listener set later.
        view.setOnClickListener(this);
        return new ListsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListsViewHolder holder, final int position) {

        // Building FunctionsApp stores this adapter's context in its static field, and
        // goDetailsOrderActivity then starts the activity from that context.
        FunctionsApp mFunctionsApp = new FunctionsApp(context);
        BaseApp mBaseApp = new BaseApp(context);
        SPClass mSPClass = new SPClass(context);

        // For example, an order numbered 15 with amount 250.5 shows "#15" and "$250.5".
        holder.txtOrder.setText("#"+listOrders.get(position).getPedido());
        holder.txtTotalOrder.setText("$"+listOrders.get(position).getImporte_pedido());
        holder.txtDate.setText(listOrders.get(position).getFecha_pedido());

        // Both the row layout and the button open the same detail screen, sending the order number
        // at the bound position as the "nOrder" extra.
        holder.layoutOrder.setOnClickListener(v -> mFunctionsApp.goDetailsOrderActivity(listOrders.get(position).getPedido()));
        holder.imgBtnView.setOnClickListener(v -> mFunctionsApp.goDetailsOrderActivity(listOrders.get(position).getPedido()));

    }

    @Override
    public int getItemCount() {
        return listOrders.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no outside listener set, a root click does nothing.
        if (listener != null)
            listener.onClick(v);
    }

    /**
     * Looks up the row's views once when the row is inflated, so each bind only sets text and
     * listeners.
     */
    public class ListsViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layoutOrder;
        TextView txtOrder, txtTotalOrder, txtDate;
        ImageButton imgBtnView;

        public ListsViewHolder(View itemView) {
            super(itemView);
            layoutOrder = itemView.findViewById(R.id.layoutOrder);
            txtOrder = itemView.findViewById(R.id.txtOrder);
            txtTotalOrder = itemView.findViewById(R.id.txtTotalOrder);
            txtDate = itemView.findViewById(R.id.txtDate);
            imgBtnView = itemView.findViewById(R.id.imgBtnView);
        }

    }

}
