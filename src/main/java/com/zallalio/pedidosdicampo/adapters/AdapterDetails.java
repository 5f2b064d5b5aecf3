/*
 * Binds cart lines (Carrito) to list_detail_cart rows and joins each line to its Articulo by
 * clave_articulo for unit labels and the image URL. Name, quantities, price and amount come from
 * the cart line itself. Tapping the row layout opens the article, the delete button asks a hosting
 * CartActivity to remove the line by its article key, and clicks on the whole row are forwarded to
 * any listener given to setOnClickListener.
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
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.classes.DoubleClickListener;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.zallalio.pedidosdicampo.models.Carrito;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.List;

public class AdapterDetails extends RecyclerView.Adapter<AdapterDetails.ListsViewHolder>
        implements View.OnClickListener{

    private Context context;
    private List<Carrito> listArticles;
    private View.OnClickListener listener;
    /**
     * Holds only the instance opened by the current bind, which closes it before returning.
     */
    Realm realm;

    public AdapterDetails(Context context, List<Carrito> listarticles){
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
        // findFirst returns null when no article has this key, and the branch below handles that
        // case.
        Articulo datosArticulo = realm.where(Articulo.class).equalTo("clave_articulo",
                listArticles.get(position).getClave_articulo()).findFirst();

        final String url_img;

        // A cart line whose article is missing from the table shows its own figures with no units
        // and the placeholder picture.
        if(datosArticulo!=null){
            // The URL is copied into a plain String so Picasso can still use it after realm.close
            // further down.
            url_img = datosArticulo.getUbicacion_URL();
        }else{
            url_img = "";
            // The new Articulo is not read from Realm, so it stays readable after the close. Its
            // three unit names are set to empty strings, so the labels below end in a bare space,
            // such as "5 ".
            datosArticulo = new Articulo();
            datosArticulo.setNombre_corto_unidad("");
            datosArticulo.setNombre_corto_alterna("");
            datosArticulo.setNombre_unidad_venta("");
        }

        holder.txtViewArticle.setText(listArticles.get(position).getNombre_articulo());

        // Zero pieces hides the text, and that branch also clears a recycled row that showed
        // pieces before. Three pieces with alternate unit pz read "3 pz".
        if(listArticles.get(position).getPiezas()!=0){
            holder.txtViewPieces.setVisibility(View.VISIBLE);
            holder.txtViewPieces.setText(listArticles.get(position).getPiezas()
                    +" "+ datosArticulo.getNombre_corto_alterna());
        }else{
            holder.txtViewPieces.setVisibility(View.GONE);
        }
        // Pieces and quantity are joined as they come from the cart line; only the money figures
        // go through formattedNumber.
        holder.txtViewAmount.setText(listArticles.get(position).getCantidad()
                + " "+ datosArticulo.getNombre_corto_unidad());
        holder.txtViewPrice.setText("$"+ baseApp.formattedNumber(listArticles.get(position).getPrecio())
                + " "+ datosArticulo.getNombre_corto_unidad());
        holder.txtViewTotal.setText("$"+ baseApp.formattedNumber(listArticles.get(position).getImporte()));
        // Every read of the managed article happens above this close, because objects of a closed
        // Realm instance can no longer be read.
        realm.close();

        if(url_img == null || url_img.isEmpty()){
            Picasso.get().load(R.drawable.no_photo).into(holder.imgViewImg);
        }else{
            Picasso.get().load(url_img).into(holder.imgViewImg);
        }

        holder.layoutArticle.setOnClickListener(view ->
                functionsApp.goArticleActivity(listArticles.get(position).getClave_articulo()));

        holder.imgBtnDelete.setOnClickListener(view -> {

            // Only a CartActivity host can delete; under any other context the button does
            // nothing. The line is named by its article key, not by its position.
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
        if (listener != null) {
            listener.onClick(view);
        }
    }

    // Asks the cart to delete the line at the given position on a double tap
    class DeleteDetailListener extends DoubleClickListener {

        /**
         * Fixed at construction, so a double tap targets whatever line sits at this index when it
         * fires.
         */
        final int position;

        DeleteDetailListener(int position) {
            this.position = position;
        }

        @Override
        public void onDoubleClick(View v) {
            if (context instanceof CartActivity) {
                CartActivity cartActivity = (CartActivity)context;
                cartActivity.askDeleteDetail(listArticles.get(position).getClave_articulo());
            }
        }
    }
}
