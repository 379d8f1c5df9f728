/*
 * Lists special-offer search results, one row per Offer. Each row shows the arrival city in upper
 * case, two fixed labels from string resources and the offer's best price. Rows are reused through
 * a ViewHolder stored in the row tag.
 */
package app.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.mobile.model.ita.specialoffers.search.Offer;

import java.util.List;

import airline.mobile.R;

public class SearchOffersAdapter extends BaseAdapter
{
	private Context context;
	private List<Offer> offers;

	public SearchOffersAdapter(Context context, List<Offer> offers)
	{
		this.offers = offers;
		this.context = context;
	}

	/**
	 * The position goes straight to the list, so it must be within 0 to getCount() minus 1.
	 */
	public Offer getItem(int position)
	{
		return this.offers.get(position);
	}

	public long getItemId(int position)
	{
		return 0L;
	}

	public int getCount()
	{
		return this.offers.size();
	}

	public View getView(int position, View row, ViewGroup parent)
	{
		if (row == null)
		{
			LayoutInflater inflater = LayoutInflater.from(this.context);
			row = inflater.inflate(R.layout.n_special_offers_search_row_layout, parent, false);
		}

		ViewHolder holder = (ViewHolder) row.getTag();
		if (holder == null)
		{
			holder = new ViewHolder();

			holder.cityView = ((TextView) row.findViewById(R.id.tv_offer_city));
			holder.typeView = ((TextView) row.findViewById(R.id.tv_offer_type));
			holder.priceView = ((TextView) row.findViewById(R.id.tv_offer_price));
			holder.fromView = ((TextView) row.findViewById(R.id.tv_from_offer));
			row.setTag(holder);
		}

		// The city is upper-cased with the default locale. The type and from labels are the same
		// on every row, so they come from string resources rather than the Offer.
		holder.cityView.setText(((Offer) this.offers.get(position)).getArrival().getCity().toUpperCase());
		holder.typeView.setText(this.context.getResources().getString(R.string.calendar_a));
		holder.fromView.setText(this.context.getResources().getString(R.string.detail_price_info_from));
		holder.priceView.setText(((Offer) this.offers.get(position)).getBestPrice());

		return row;
	}

	class ViewHolder
	{
		TextView cityView;
		TextView typeView;
		TextView priceView;
		TextView fromView;

		ViewHolder()
		{
		}
	}
}
