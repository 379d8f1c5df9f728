/*
 * Backs the month-by-month fare list inside OffersDetailFragment. The caller's list starts as both
 * the full list and the shown list. MonthFilter keeps the entries whose month matches the
 * constraint, sets their row types back to 0, marks the first entry priced at matchPrice, and
 * calls showResults or showNoResult on the fragment. getView styles rows from each entry's type
 * and selection flags, while clearSelection and selectItem change those flags for the fragment.
 */
package app.offers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dratefen.mobile.model.ita.specialoffers.detail.BestPrice;

import app.passenger.DateUtils;
import app.passenger.LocaleHelper;
import app.specialoffers.OffersDetailFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import airline.mobile.R;

public class OffersDetailFragmentAdapter extends BaseAdapter implements Filterable
{
	private Context context;
	private MonthFilter filter;
	/**
	 * Full list that every filter pass starts from. Only the constructor assigns it.
	 */
	private List<BestPrice> originalOffers;
	/**
	 * Shown list for getCount, getItem and getView. Each published filter result replaces it.
	 */
	private List<BestPrice> offers;
	/**
	 * Fragment that receives the results and no-result calls and keeps the last position chosen by
	 * price.
	 */
	private OffersDetailFragment callback;
	/**
	 * Price compared, ignoring case, with entry prices to find the entry to preselect.
	 */
	private String matchPrice;

	/**
	 * Parses yyyy-MM-dd text in the locale from LocaleHelper with a fresh formatter each call.
	 * Text that does not fit throws ParseException, and getView catches it.
	 */
	private Date parseDate(String date) throws ParseException
	{
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", LocaleHelper.INSTANCE.getLocale(this.context));
		return formatter.parse(date);
	}

	/**
	 * Both list fields start as the passed list object itself, so the fragment and the adapter
	 * share it until a filter result replaces the shown list.
	 */
	public OffersDetailFragmentAdapter(Context context, OffersDetailFragment activity, List<BestPrice> offers, String matchPrice)
	{
		this.filter = new MonthFilter();
		this.originalOffers = null;
		this.offers = null;
		this.offers = offers;
		this.originalOffers = offers;
		this.callback = activity;
		this.matchPrice = matchPrice;
		this.context = context;
	}

	private class MonthFilter extends Filter
	{
		private MonthFilter()
		{
		}

		/**
		 * Gives the second part of a dash-split date, which for yyyy-MM-dd is the two-digit month
		 * used for matching.
		 */
		private String extractMonth(String date)
		{
			String[] dateSplitedComponents = date.split("-");
			if (dateSplitedComponents.length > 0)
			{
				return dateSplitedComponents[1];
			}
			return null;
		}

		/**
		 * Filter runs this off the UI thread. It always scans originalOffers, so switching from
		 * one month to another works and does not filter an already narrowed list.
		 */
		protected Filter.FilterResults performFiltering(CharSequence constraint)
		{
			String filterString = constraint.toString().toLowerCase();
			// A single character is zero-padded to match the two-digit month, so "7" becomes "07".
			// Longer constraints are compared as given.
			if ((filterString.length() > 0) && (filterString.length() < 2))
			{
				filterString = "0" + filterString;
			}
			Filter.FilterResults results = new Filter.FilterResults();

			List<BestPrice> list = OffersDetailFragmentAdapter.this.originalOffers;

			int count = list.size();
			// Matching entries are the same objects as in originalOffers, so later type and
			// selection changes reach the full list too.
			List<BestPrice> nlist = new ArrayList(count);

			for (int i = 0; i < count; i++)
			{
				if ((extractMonth((list.get(i)).getDate()) != null) && ((String) extractMonth((list.get(i)).getDate())).equalsIgnoreCase(filterString))
				{
					nlist.add(list.get(i));
				}
			}
			results.values = nlist;
			results.count = nlist.size();

			return results;
		}

		/**
		 * Filter calls this on the UI thread and swaps in the new list. Types are set back to 0
		 * before the price match so earlier highlights are dropped, and both steps are skipped for
		 * an empty result.
		 */
		protected void publishResults(CharSequence constraint, Filter.FilterResults results)
		{
			OffersDetailFragmentAdapter.this.offers = ((ArrayList) results.values);
			if ((OffersDetailFragmentAdapter.this.offers != null) && (OffersDetailFragmentAdapter.this.offers.size() > 0))
			{
				OffersDetailFragmentAdapter.this.resetTypes(OffersDetailFragmentAdapter.this.offers);
				OffersDetailFragmentAdapter.this.selectMatchingPrice(OffersDetailFragmentAdapter.this.offers);
			}
			// The fragment is told whether the month has entries on every publish, then the list
			// is redrawn.
			if ((OffersDetailFragmentAdapter.this.offers != null) && (OffersDetailFragmentAdapter.this.offers.size() != 0))
			{
				OffersDetailFragmentAdapter.this.callback.showResults();
			}
			else
			{
				OffersDetailFragmentAdapter.this.callback.showNoResult();
			}
			OffersDetailFragmentAdapter.this.notifyDataSetChanged();
		}
	}

	/**
	 * Sets each entry in the list to type 0, the plain white style in getView.
	 */
	private void resetTypes(List<BestPrice> newList)
	{
		for (int i = 0; i < newList.size(); i++)
		{
			((BestPrice) newList.get(i)).setType(0);
		}
	}

	/**
	 * Entries with a null or empty price are skipped. The first entry whose price equals
	 * matchPrice, ignoring case, is selected and its index stored in the fragment, but only while
	 * getLastPosition is -1. Example: prices "", 120, 120 with matchPrice 120 and last position -1
	 * give last position 1 and select entry 1. Entry 2 is passed over because selected is already
	 * set.
	 */
	private void selectMatchingPrice(List<BestPrice> newList)
	{
		int selected = -1;
		for (int i = 0; i < newList.size(); i++)
		{
			if (((BestPrice) newList.get(i)).getPrice() != null && !((BestPrice) newList.get(i)).getPrice().equalsIgnoreCase(""))
			{
				if ((((BestPrice) newList.get(i)).getPrice().equalsIgnoreCase(this.matchPrice)) && (selected == -1))
				{
					if (this.callback.getLastPosition() == -1)
					{
						this.callback.setLastPosition(i);
						((BestPrice) newList.get(i)).setSelected(true);
					}
					selected = i;
				}
			}
		}

		notifyDataSetChanged();
	}

	public int getCount()
	{
		return this.offers.size();
	}

	/**
	 * An empty list gives null. A position at or past the end gives the last entry: with 3
	 * entries, position 5 returns index 2.
	 */
	public BestPrice getItem(int position)
	{
		if (!this.offers.isEmpty())
		{
			if (this.offers.size() <= position)
			{
				return (BestPrice) this.offers.get(this.offers.size() - 1);
			}
			return (BestPrice) this.offers.get(position);
		}
		return null;
	}

	public long getItemId(int position)
	{
		return 0L;
	}

	public Filter getFilter()
	{
		return this.filter;
	}

	public int getViewTypeCount()
	{
		return 3;
	}

	/**
	 * Returns the entry's type unchanged, which must stay within 0 to 2 to match the three view
	 * types declared above.
	 */
	public int getItemViewType(int position)
	{
		return ((BestPrice) this.offers.get(position)).getType();
	}

	/**
	 * A recycled row keeps its ViewHolder in the tag, so its views are looked up only when the row
	 * is first inflated. Styling runs only for entries with a date. A parse failure is printed and
	 * the row is returned without further changes.
	 */
	public View getView(int position, View row, ViewGroup parent)
	{
		int TYPE = getItemViewType(position);

		if (row == null)
		{
			LayoutInflater inflater = LayoutInflater.from(this.context);
			row = inflater.inflate(R.layout.n_special_offers_detail_row_layout, parent, false);
		}

		ViewHolder holder = (ViewHolder) row.getTag();
		if (holder == null)
		{
			holder = new ViewHolder();

			holder.dateView = ((TextView) row.findViewById(R.id.tv_date_offer_detail));
			holder.priceView = ((TextView) row.findViewById(R.id.tv_price_offer_detail));
			holder.detailsView = ((TextView) row.findViewById(R.id.tv_details_offer_eur));
			holder.rootLayout = ((ConstraintLayout) row.findViewById(R.id.ll_root_detail_offer));

			row.setTag(holder);
		}
		try
		{
			BestPrice bp = (BestPrice) this.offers.get(position);
			if (bp.getDate() != null)
			{
				Date dateOffer = parseDate(bp.getDate());
				String dayOfWeekName = DateUtils.getShortWeekday(this.context, dateOffer);
				// Weekday labels longer than three characters are shortened to their first three.
				if (dayOfWeekName.length() > 3)
				{
					dayOfWeekName = dayOfWeekName.substring(0, 3);
				}
				String dayOfMonth = null;
				String[] dateComponents = ((BestPrice) this.offers.get(position)).getDate().split("-");

				if (dateComponents.length > 0)
				{
					// For a yyyy-MM-dd date, index 2 is the day, shown after the weekday.
					dayOfMonth = dateComponents[2];
				}

				String dateString = dayOfWeekName + " " + dayOfMonth;
				holder.dateView.setText(dateString);
				holder.priceView.setText(((BestPrice) this.offers.get(position)).getPrice());

				// Type 0 is white with grey date and blue price. Type 1 is light grey with bold
				// blue text. Type 2 is blue with normal white text.
				if (TYPE == 0)
				{
					holder.rootLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
					holder.dateView.setTextColor(ContextCompat.getColor(this.context, R.color.gray));
					holder.priceView.setTextColor(ContextCompat.getColor(this.context, R.color.blu_ita));
					holder.detailsView.setTextColor(ContextCompat.getColor(this.context, R.color.blu_ita));
				}
				else if (TYPE == 1)
				{
					holder.rootLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.light_gray));
					holder.priceView.setTextColor(ContextCompat.getColor(this.context, R.color.blu_ita));
					holder.dateView.setTextColor(ContextCompat.getColor(this.context, R.color.blu_ita));
					holder.detailsView.setTextColor(ContextCompat.getColor(this.context, R.color.blu_ita));
					holder.priceView.setTypeface(holder.priceView.getTypeface(), Typeface.BOLD);
					holder.dateView.setTypeface(holder.priceView.getTypeface(), Typeface.BOLD);
					holder.detailsView.setTypeface(holder.priceView.getTypeface(), Typeface.BOLD);
				}
				else if (TYPE == 2)
				{
					holder.rootLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.blu_ita));

					holder.dateView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
					holder.priceView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
					holder.detailsView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
					holder.priceView.setTypeface(holder.priceView.getTypeface(), Typeface.NORMAL);
					holder.dateView.setTypeface(holder.priceView.getTypeface(), Typeface.NORMAL);
					holder.detailsView.setTypeface(holder.priceView.getTypeface(), Typeface.NORMAL);
				}

				// Selection flags override the type colours with a blue background and white text.
				// The typeface set above is left as it is.
				if ((((BestPrice) this.offers.get(position)).isSelected()) || (((BestPrice) this.offers.get(position)).isSelectedByDefault()))
				{
					holder.rootLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.blu_ita));

					holder.dateView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
					holder.priceView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
					holder.detailsView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
				}
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return row;
	}

	/**
	 * Deselects every shown entry. Entries selected by default lose that flag and move to type 1,
	 * the light grey bold style. The rest go back to type 0, then the list is redrawn.
	 */
	public void clearSelection()
	{
		for (int i = 0; i < this.offers.size(); i++)
		{
			((BestPrice) this.offers.get(i)).setSelected(false);
			if (((BestPrice) this.offers.get(i)).isSelectedByDefault())
			{
				((BestPrice) this.offers.get(i)).setSelectedByDefault(false);
				((BestPrice) this.offers.get(i)).setType(1);
			}
			else
			{
				((BestPrice) this.offers.get(i)).setType(0);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Does nothing to an empty list. A position past the end selects the last entry. No redraw
	 * happens here, so callers see the change only after the next refresh.
	 */
	public void selectItem(int position)
	{
		if (!this.offers.isEmpty())
		{
			if (this.offers.size() <= position)
			{
				((BestPrice) this.offers.get(this.offers.size() - 1)).setSelected(true);
			}
			else
			{
				((BestPrice) this.offers.get(position)).setSelected(true);
			}
		}
		Log.i("test", position + "");
	}

	/**
	 * Caches the date, price and details texts and the root layout of one row.
	 */
	private class ViewHolder
	{
		private TextView dateView;
		private TextView priceView;
		private TextView detailsView;
		private ConstraintLayout rootLayout;

		private ViewHolder()
		{
		}
	}
}
