/*
 * Listens to the unit spinner and maps positions 0, 1 and 2 to Alterna, Unidad and Venta in the
 * activity's typeUnit field, then refreshes the unit label and the total.
 */
package com.zallalio.pedidosdicampo.activities;

import android.view.View;
import android.widget.AdapterView;

class UnitSelectedListener implements AdapterView.OnItemSelectedListener {

    final ArticleActivity activity;

    UnitSelectedListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any other position keeps typeUnit but still refreshes.
        switch (position) {
            case 0: activity.typeUnit = "Alterna"; break;
            case 1: activity.typeUnit = "Unidad"; break;
            case 2: activity.typeUnit = "Venta"; break;
        }
        activity.updateUnit();
        activity.updateTotal();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
        //Nothing to do
    }
}
