/*
 * Binds a list of Articulo records to catalogue rows inflated from list_article, each showing the
 * name, a picture and a price line, and opens the article screen by its key when the row layout is
 * tapped. Each bind creates its own helper objects, chooses the picture source and builds the
 * price text from a price looked up by article key plus the article's short unit name. Clicks on
 * the inflated row view are forwarded through onClick to whatever listener was given to
 * setOnClickListener.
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
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterArticles extends RecyclerView.Adapter<AdapterArticles.ListsViewHolder>
        implements View.OnClickListener{

    private Context context;
    /**
     * The caller's list is kept as given, so its size drives getItemCount and positions index
     * straight into it; a change to it needs a notify call before rows rebind.
     */
    private List<Articulo> listArticles;
    private View.OnClickListener listener;

    public AdapterArticles(Context context, List<Articulo> listarticles){
        this.context = context;
        this.listArticles = listarticles;
    }

    public class ListsViewHolder extends RecyclerView.ViewHolder{

        LinearLayout layoutArticle;
        TextView txtViewArticle, txtViewPrice;
        ImageView imgViewImg;

        public ListsViewHolder(View itemView){
            super(itemView);
            layoutArticle = itemView.findViewById(R.id.layoutArticle);
            txtViewArticle = itemView.findViewById(R.id.txtViewArticle);
            txtViewPrice= itemView.findViewById(R.id.txtViewPrice);
            imgViewImg = itemView.findViewById(R.id.imgViewImg);
        }
    }

    @Override
    public ListsViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view =LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_article,parent,false);

        // The adapter itself listens on every row, so a listener handed in later through
        // setOnClickListener still receives clicks on rows created before it.
        view.setOnClickListener(this);

        return new ListsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListsViewHolder holder,final int position){
        FunctionsApp functionsApp = new FunctionsApp(context);
        BaseApp baseApp = new BaseApp(context);
        SPClass spClass = new SPClass(context);

        final String url_img = listArticles.get(position).getUbicacion_URL();

        holder.txtViewArticle.setText(listArticles.get(position).getNombre_articulo());

        // A null or empty URL falls back to the bundled placeholder so a recycled row never keeps
        // the previous article's picture.
        if(url_img == null || url_img.isEmpty()){
            Picasso.get().load(R.drawable.no_photo).into(holder.imgViewImg);
        }else{
            Picasso.get().load(url_img).into(holder.imgViewImg);
        }

        // The price comes from functionsApp.getPriceArticle with the article key, not from the
        // Articulo. It is formatted by baseApp and followed by the short unit, so an article sold
        // by kg reads "$" + formatted price + " kg".
        holder.txtViewPrice.setText("$"+ baseApp.formattedNumber(functionsApp.getPriceArticle(listArticles.get(position).getClave_articulo()))
                + " "+ listArticles.get(position).getNombre_corto_unidad());

        // The lambda keeps the bind-time position, so a tap opens whichever article sits at that
        // index when it fires.
        holder.layoutArticle.setOnClickListener(view -> functionsApp.goArticleActivity(listArticles.get(position).getClave_articulo()));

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
        // Until a listener is set, row clicks are dropped.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
