/*
 * Binds a list of Sublinea families to rows that each hold a trimmed title and a horizontal list
 * of that family's articles. Each bind queries Articulo records whose sublinea equals the
 * family's, then hands them to a new AdapterArticles on the row's inner RecyclerView. All inner
 * lists share one view pool.
 */
package com.zallalio.pedidosdicampo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.pedidosdicampo.R;
import com.zallalio.pedidosdicampo.application.BaseApp;
import com.zallalio.pedidosdicampo.application.FunctionsApp;
import com.zallalio.pedidosdicampo.application.SPClass;
import com.zallalio.pedidosdicampo.models.Articulo;
import com.zallalio.pedidosdicampo.models.Sublinea;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class AdapterFamilies extends RecyclerView.Adapter<AdapterFamilies.ListViewHolder> {

    private Context context;
    private List<Sublinea> listFamilies;
    /**
     * Shared by every inner article list, so article rows that scroll out in one family can be
     * reused in another, since every inner adapter is an AdapterArticles.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private Realm realm;

    public AdapterFamilies(Context context, List<Sublinea> listFamilies) {
        this.context = context;
        this.listFamilies = listFamilies;

    }

    public class ListViewHolder extends RecyclerView.ViewHolder{
        TextView txtViewTitle;
        RecyclerView recyclerViewArticles;


        public ListViewHolder(View itemView){
            super(itemView);
            txtViewTitle = itemView.findViewById(R.id.txtViewTitle);
            recyclerViewArticles =itemView.findViewById(R.id.recyclerViewArticles);
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder (ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_family,parent, false);

        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position){

        FunctionsApp functionsApp = new FunctionsApp(context);
        BaseApp baseApp = new BaseApp(context);
        SPClass spClass = new SPClass(context);

        // Queried on every bind; the default instance stored here is closed once the query ran,
        // and the articles stay readable through the screen's own instance.
        realm = Realm.getDefaultInstance();
        // The query results are handed straight to AdapterArticles as its list, without copying.
        RealmResults<Articulo> listaArticulos = realm.where(Articulo.class)
                .equalTo("sublinea",listFamilies.get(position).getSublinea()).findAll();
        realm.close();

        holder.txtViewTitle.setText(listFamilies.get(position).getNombre_sublinea().trim());

        LinearLayoutManager layoutManager = new LinearLayoutManager (context, RecyclerView.HORIZONTAL, false);
        // The prefetch count equals the family's article count, so a family with 8 articles asks
        // its horizontal list to prefetch 8 rows.
        layoutManager.setInitialPrefetchItemCount(listaArticulos.size());

        // A new adapter and layout manager are set on every bind, replacing the ones a recycled
        // row held.
        AdapterArticles adapterArticles = new AdapterArticles(context, listaArticulos);

        holder.recyclerViewArticles.setLayoutManager(layoutManager);
        holder.recyclerViewArticles.setAdapter(adapterArticles);
        holder.recyclerViewArticles.setRecycledViewPool(viewPool);
        holder.recyclerViewArticles.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public int getItemCount(){
        // One row per family in the caller's list.
        return listFamilies.size();
    }

}
