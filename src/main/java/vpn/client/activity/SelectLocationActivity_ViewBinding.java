/*
 * Looks up the select-location screen's views in the root view it is given and stores them in the
 * screen's fields; unbind drops them again, so the screen holds no views afterwards.
 */
package vpn.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vpn.client.R;

/**
 * Binder for SelectLocationActivity. It fills the progress bar, the no-data view and the list.
 */
public class SelectLocationActivity_ViewBinding implements Unbinder {
    private SelectLocationActivity target;

    @UiThread
    public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not in the layout or the view has another type; the
        // quoted text names the field in that error.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBarCard, "field 'mProgressBar'", ProgressBar.class);
        target.mNodataView = Utils.findRequiredView(source, R.id.nodataView, "field 'mNodataView'");
        target.countriesListView = Utils.findRequiredViewAsType(source, R.id.countriesListView, "field 'countriesListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLocationActivity target = this.target;
        // A second unbind throws rather than passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mNodataView = null;
        target.countriesListView = null;
    }
}
