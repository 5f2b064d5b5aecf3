/*
 * Shows product sublines in a list, where each row holds a title and a nested horizontal
 * RecyclerView of that subline's articles. On each bind it reads the saved search text under
 * "textSearch" and queries Realm for articles of the row's subline. "ND" loads them all, and any
 * other text keeps articles whose name or code contains it, ignoring case. All nested lists share
 * one RecycledViewPool, so article item views scrolled out of one row can be reused in another.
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

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class AdapterSublines extends RecyclerView.Adapter<AdapterSublines.ListViewHolder> {
    
    private Realm realm;
    private Context context;
    private List<Sublinea> listFamilies;
    /**
     * Created once per adapter and given to every nested list, which lets article views move
     * between rows instead of being inflated again.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public AdapterSublines(Context context, List<Sublinea> listFamilies){
        this.context = context;
        this.listFamilies = listFamilies;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_family, parent, false);

        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {

        // Building FunctionsApp here replaces its static context with this adapter's context.
        FunctionsApp mFunctionsApp = new FunctionsApp(context);
        BaseApp mBaseApp = new BaseApp(context);
        SPClass mSPClass = new SPClass(context);

        // A Realm instance is opened on every bind and closed once the articles are queried; they
        // stay readable through the screen's own instance.
        realm = Realm.getDefaultInstance();

        // "ND" marks that no search is active, and the branch below falls back to every article of
        // the subline.
        String strSearch = SPClass.strGetSP("textSearch");
        // The two branches differ only in the grouped OR filter. It requires a match on either
        // nombre_articulo or articulo, while the subline condition always applies.
        RealmResults<Articulo> articles;

        //se hace el filtro de búsqueda
        if (strSearch.equals("ND")) {
            //se cargan todos los artículos
            articles = realm.where(Articulo.class).equalTo("sublinea",listFamilies.get(position).getSublinea()).findAll();
        } else {
            //se cargan todos los artículos que coinciden con el parámetro de búsqueda
            articles = realm.where(Articulo.class).equalTo("sublinea",listFamilies.get(position).getSublinea()).beginGroup().contains("nombre_articulo", strSearch, Case.INSENSITIVE).or().contains("articulo", strSearch, Case.INSENSITIVE).endGroup().findAll();
        }
        realm.close();

        // Trim drops spaces around the stored subline name, so padded names still line up as
        // titles.
        holder.txtViewTitle.setText(listFamilies.get(position).getNombre_sublinea().trim());

        // Horizontal and not reversed, so articles run left to right inside the row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // The prefetch count equals the number of matched articles. With 8 matches, for example,
        // the nested list may prefetch up to 8 items as the row nears the screen.
        layoutManager.setInitialPrefetchItemCount(articles.size());

        //definiendo adaptador
        AdapterArticles articleAdapter = new AdapterArticles(context, articles);
        //establecer layout para hijo recyclerview
        holder.recyclerViewArticles.setLayoutManager(layoutManager);
        // Each bind sets a new AdapterArticles, which replaces the one left from the subline this
        // holder showed before.
        holder.recyclerViewArticles.setAdapter(articleAdapter);
        // Every nested list gets the same pool, which is why it is a field rather than a local.
        holder.recyclerViewArticles.setRecycledViewPool(viewPool);
        holder.recyclerViewArticles.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public int getItemCount() {
        // The count is taken from the sublines alone. A subline whose filter matched no articles
        // still gets a row, with an empty nested list.
        return listFamilies.size();
    }

    /**
     * Keeps the title view and the nested article list that onBindViewHolder fills for each
     * subline.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        
        TextView txtViewTitle;
        RecyclerView recyclerViewArticles;

        public ListViewHolder(View itemView) {
            super(itemView);

            txtViewTitle = itemView.findViewById(R.id.txtViewTitle);
            recyclerViewArticles = itemView.findViewById(R.id.recyclerViewArticles);

        }

    }

}
