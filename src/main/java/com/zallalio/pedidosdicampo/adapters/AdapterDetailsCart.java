/*
 * Binds Detalle_Carrito lines to list_detail_cart rows and looks up each line's Articulo by
 * clave_articulo for unit names and the picture, while the figures come from the detail itself.
 * Quantities and money go through baseApp.formattedNumber. The pieces text shows either the piece
 * count or, when it is set, the sale-unit quantity, which takes priority. Tapping the row layout
 * opens the article, the delete button acts only under a CartActivity host, and clicks on the
 * whole row go to a listener set through setOnClickListener.
 */
package com.zallalio.pedidosdicampo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.pedidosdicampo.R;
import com.zallalio.pedidosdicampo.activities.CartActivity;
import com.zallalio.pedidosdicampo.activities.DetailsOrderActivity;
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.zallalio.pedidosdicampo.models.Detalle_Carrito;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.List;

public class AdapterDetailsCart extends RecyclerView.Adapter<AdapterDetailsCart.ListsViewHolder>
        implements View.OnClickListener{

    private Context context;
    private List<Detalle_Carrito> listArticles;
    private View.OnClickListener listener;
    /**
     * Reassigned by every bind, which opens a default instance here and closes it before
     * returning.
     */
    Realm realm;

    public AdapterDetailsCart(Context context, List<Detalle_Carrito> listarticles){
        this.context = context;
        this.listArticles = listarticles;

    }

    /**
     * A DetailsOrderActivity argument picks this overload as the more specific match. It stores
     * the same two fields as the Context constructor.
     */
    public AdapterDetailsCart(DetailsOrderActivity context, List<Detalle_Carrito> listarticles){
        this.context = context;
        this.listArticles = listarticles;

    }

    public class ListsViewHolder extends RecyclerView.ViewHolder{

        LinearLayout layoutArticle;
        TextView txtViewArticle, txtViewPrice, txtViewPieces, txtViewAmount, txtViewTotal;
        ImageView imgViewImg;
        ImageButton imgBtnDelete;

        public ListsViewHolder(View itemView){
            super(itemView);
            layoutArticle = itemView.findViewById(R.id.layoutArticle);
            txtViewArticle = itemView.findViewById(R.id.txtViewArticle);
            txtViewPrice= itemView.findViewById(R.id.txtViewPrice);
            txtViewPieces= itemView.findViewById(R.id.txtViewPieces);
            txtViewAmount= itemView.findViewById(R.id.txtViewAmount);
            txtViewTotal= itemView.findViewById(R.id.txtViewTotal);
            imgViewImg = itemView.findViewById(R.id.imgViewImg);
            imgBtnDelete = itemView.findViewById(R.id.imgBtnDelete);
        }
    }

    @Override
    public ListsViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view =LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_detail_cart,parent,false);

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

        // A detail whose article key has no match shows its own figures with no units and the
        // placeholder picture.
        if(datosArticulo!=null){
            // Copied out before realm.close so the image load below still has it.
            url_img = datosArticulo.getUbicacion_URL();
        }else{
            url_img = "";
            // A new Articulo that is not managed by Realm, with empty unit names, keeps the label
            // joins and the trim call below working when no record matched.
            datosArticulo = new Articulo();
            datosArticulo.setNombre_corto_unidad("");
            datosArticulo.setNombre_corto_alterna("");
            datosArticulo.setNombre_unidad_venta("");
        }

        holder.txtViewArticle.setText(listArticles.get(position).getNombre_articulo());
        // Both visibilities are reset first because rows are recycled. The pieces text becomes
        // visible again only if one of the two checks below matches.
        holder.txtViewAmount.setVisibility(View.VISIBLE);
        holder.txtViewPieces.setVisibility(View.GONE);

        if(listArticles.get(position).getCantidad_piezas()!=0){
            holder.txtViewPieces.setVisibility(View.VISIBLE);
            holder.txtViewPieces.setText(baseApp.formattedNumber(listArticles.get(position).getCantidad_piezas())
                    + " "+ datosArticulo.getNombre_corto_alterna());
        }

        // This later branch overwrites the text when both quantities are non-zero, so the sale
        // quantity wins. Four pieces and two sale units show the formatted 2 and the trimmed sale
        // unit name. Four pieces and zero sale units show the formatted 4 and the short alternate
        // unit.
        if(listArticles.get(position).getCantidad_venta()!=0){
            holder.txtViewPieces.setVisibility(View.VISIBLE);
            holder.txtViewPieces.setText(baseApp.formattedNumber(listArticles.get(position).getCantidad_venta())
                    +" "+ datosArticulo.getNombre_unidad_venta().trim());
        }

        // Amount and price both carry the article's short unit name, while the total is a bare
        // money figure.
        holder.txtViewAmount.setText(baseApp.formattedNumber(listArticles.get(position).getCantidad())
                + " "+ datosArticulo.getNombre_corto_unidad());
        holder.txtViewPrice.setText("$"+ baseApp.formattedNumber(listArticles.get(position).getPrecio())
                + " "+ datosArticulo.getNombre_corto_unidad());
        holder.txtViewTotal.setText("$"+ baseApp.formattedNumber(listArticles.get(position).getImporte()));
        // No managed article field is read after this point.
        realm.close();

        // A null or empty URL shows the bundled placeholder instead of leaving a recycled row's
        // old picture.
        if(url_img == null || url_img.isEmpty()){
            Picasso.get().load(R.drawable.no_photo).into(holder.imgViewImg);
        }else{
            Picasso.get().load(url_img).into(holder.imgViewImg);
        }

        holder.layoutArticle.setOnClickListener(view ->
                functionsApp.goArticleActivity(listArticles.get(position).getClave_articulo()));

        holder.imgBtnDelete.setOnClickListener(view -> {

            // Outside a CartActivity host the delete button does nothing. Deletion is keyed by
            // clave_articulo, not by position.
            if (context instanceof CartActivity) {
                CartActivity cartActivity = (CartActivity)context;
                cartActivity.askDeleteDetail(listArticles.get(position).getClave_articulo());
            }
        });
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
        // Clicks on the row view are dropped until a listener is set.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
