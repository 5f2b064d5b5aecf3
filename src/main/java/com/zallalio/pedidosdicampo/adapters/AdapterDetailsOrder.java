/*
 * Binds Detalle_Pedido order lines to list_detail_order rows and joins each line to its Articulo
 * by clave_articulo for unit names and the picture. The figures come from the order line:
 * quantity, pieces or sale-unit quantity, agreed price and amount. Unlike the cart adapters, these
 * rows get no delete button and no tap handler of their own; only clicks on the whole row are
 * forwarded to a listener set through setOnClickListener.
 */
package com.zallalio.pedidosdicampo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.pedidosdicampo.R;
import com.zallalio.pedidosdicampo.activities.DetailsOrderActivity;
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.zallalio.pedidosdicampo.models.Detalle_Pedido;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.List;

public class AdapterDetailsOrder extends RecyclerView.Adapter<AdapterDetailsOrder.ListsViewHolder>
        implements View.OnClickListener{

    private Context context;
    private List<Detalle_Pedido> listArticles;
    private View.OnClickListener listener;
    /**
     * Reassigned by each bind and closed within that same bind.
     */
    Realm realm;

    public AdapterDetailsOrder(Context context, List<Detalle_Pedido> listarticles){
        this.context = context;
        this.listArticles = listarticles;

    }

    /**
     * A DetailsOrderActivity argument selects this overload; it stores the same fields as the
     * Context constructor.
     */
    public AdapterDetailsOrder(DetailsOrderActivity context, List<Detalle_Pedido> listarticles){
        this.context = context;
        this.listArticles = listarticles;

    }

    public class ListsViewHolder extends RecyclerView.ViewHolder{

        LinearLayout layoutArticle;
        TextView txtViewArticle, txtViewPrice, txtViewPieces, txtViewAmount, txtViewTotal;
        ImageView imgViewImg;

        public ListsViewHolder(View itemView){
            super(itemView);
            layoutArticle = itemView.findViewById(R.id.layoutArticle);
            txtViewArticle = itemView.findViewById(R.id.txtViewArticle);
            txtViewPrice= itemView.findViewById(R.id.txtViewPrice);
            txtViewPieces= itemView.findViewById(R.id.txtViewPieces);
            txtViewAmount= itemView.findViewById(R.id.txtViewAmount);
            txtViewTotal= itemView.findViewById(R.id.txtViewTotal);
            imgViewImg = itemView.findViewById(R.id.imgViewImg);
        }
    }

    @Override
    public ListsViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view =LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_detail_order,parent,false);

        view.setOnClickListener(this);

        return new ListsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListsViewHolder holder,final int position){


        FunctionsApp functionsApp = new FunctionsApp(context);
        BaseApp baseApp = new BaseApp(context);
        SPClass spClass = new SPClass(context);

        // Each bind opens a default Realm instance into the shared field and closes it once the
        // article's fields are read.
        realm = Realm.getDefaultInstance();
        Articulo datosArticulo = realm.where(Articulo.class).equalTo("clave_articulo",
                listArticles.get(position).getClave_articulo()).findFirst();

        final String url_img;

        // An order line with no matching article shows its own figures with no units and the
        // placeholder picture.
        if(datosArticulo!=null){
            // Copied into a String before the close below so the image load still has it.
            url_img = datosArticulo.getUbicacion_URL();
        }else{
            url_img = "";
            // A new Articulo that is not managed by Realm, with empty unit names, lets the labels
            // and the trim call below work when no record matched.
            datosArticulo = new Articulo();
            datosArticulo.setNombre_corto_unidad("");
            datosArticulo.setNombre_corto_alterna("");
            datosArticulo.setNombre_unidad_venta("");
        }

        holder.txtViewArticle.setText(listArticles.get(position).getNombre_articulo());
        // Hidden on every bind so a recycled row does not keep a previous line's pieces text.
        holder.txtViewPieces.setVisibility(View.GONE);
        holder.txtViewAmount.setText(baseApp.formattedNumber(listArticles.get(position).getCantidad())
                + " "+ datosArticulo.getNombre_corto_unidad());

        if(listArticles.get(position).getCantidad_piezas()!=0){
            holder.txtViewPieces.setVisibility(View.VISIBLE);
            holder.txtViewPieces.setText(baseApp.formattedNumber(listArticles.get(position).getCantidad_piezas())
                    + " "+ datosArticulo.getNombre_corto_alterna());
        }

        // Checked after the pieces branch, so a non-zero sale quantity replaces the piece text.
        // Six pieces and 1.5 sale units show the formatted 1.5 with the trimmed sale unit name.
        if(listArticles.get(position).getCantidad_venta()!=0){
            holder.txtViewPieces.setVisibility(View.VISIBLE);
            holder.txtViewPieces.setText(baseApp.formattedNumber(listArticles.get(position).getCantidad_venta())
                    +" "+ datosArticulo.getNombre_unidad_venta().trim());
        }

        // The price shown is the order line's agreed price, labelled with the short unit.
        holder.txtViewPrice.setText("$"+ baseApp.formattedNumber(listArticles.get(position).getPrecio_pactado())
                + " "+ datosArticulo.getNombre_corto_unidad());
        holder.txtViewTotal.setText("$"+ baseApp.formattedNumber(listArticles.get(position).getImporte()));
        // All reads of the managed article are done above this close.
        realm.close();

        // A null or empty URL loads the bundled no_photo drawable, so a recycled row does not keep
        // an old picture.
        if(url_img == null || url_img.isEmpty()){
            Picasso.get().load(R.drawable.no_photo).into(holder.imgViewImg);
        }else{
            Picasso.get().load(url_img).into(holder.imgViewImg);
        }
    }

    @Override
    public int getItemCount() {
        return listArticles.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, row clicks are dropped.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
