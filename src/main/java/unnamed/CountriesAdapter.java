/*
 * Backs a RecyclerView of server locations: setServers fills the rows with a fastest-server
 * sentinel first, and setSelectedCountry marks which row is checked, both redrawing the whole
 * list. Binding turns the sentinel's count of -1 into the fastest label and an empty count, and a
 * tap hands the row and the current selection to the listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caketube.pojo.ServerItem;

import java.util.ArrayList;
import java.util.List;

import vpn.client.R;
import vpn.client.model.MyServerItem;
import vpn.client.model.VpnServerFlags;

/**
 * The server locations, each with its flag, name and server count. The first row (count -1, no
 * country code) stands for the fastest server. The row of the selected country is checked; a tap
 * tells the listener the row and the selected country.
 */
public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ViewHolder> {

    private final Context context;
    private final CountrySelectListener listener;
    private final List<MyServerItem> items = new ArrayList<>();
    /**
     * Starts as "", which matches the sentinel row's country, so the fastest row is checked until
     * a country is set.
     */
    private String selectedCountry = "";

    public CountriesAdapter(Context context, CountrySelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** "" selects the fastest-server row. */
    public void setSelectedCountry(String country) {
        selectedCountry = country;
        notifyDataSetChanged();
    }

    /** With no locations the list stays empty, the fastest-server row included. */
    public void setServers(List<MyServerItem> servers) {
        items.clear();
        if (!servers.isEmpty()) {
            // The sentinel: country "" and count -1, the values onBindViewHolder tests for.
            items.add(new MyServerItem(new ServerItem("", -1)));
            items.addAll(servers);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyServerItem item = items.get(position);
        int count = item.getServersCount();
        holder.flag.setImageResource(VpnServerFlags.get().flag(item.getCountry()));
        holder.name.setText(count == -1 ? context.getString(R.string.location_fastest)
                : VpnServerFlags.get().countryName(item.getCountry()));
        // For a real row the count both picks the plural form and fills it, so a row with 3
        // servers uses the quantity form for 3 with 3 as its argument; the sentinel's -1 never
        // reaches getQuantityString.
        holder.count.setText(count == -1 ? ""
                : context.getResources().getQuantityString(R.plurals.location_servers, count, count));
        // TextUtils.equals treats two nulls as equal and a null against a string as unequal.
        holder.selected.setChecked(TextUtils.equals(item.getCountry(), selectedCountry));
        // selectedCountry is read when the tap happens, not when the row was bound; the adapter
        // does not move the check itself, so the listener must call setSelectedCountry.
        holder.itemView.setOnClickListener(v -> listener.onCountrySelected(item, selectedCountry));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;
        final TextView count;
        final RadioButton selected;

        ViewHolder(View view) {
            super(view);
            flag = view.findViewById(R.id.flag);
            name = view.findViewById(R.id.country_name);
            count = view.findViewById(R.id.servers_count);
            selected = view.findViewById(R.id.selected);
        }
    }
}
