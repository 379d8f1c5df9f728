/*
 * Shows the fare entries for one month and tells the host activity whether that month has any. The
 * constructor stores the caller's list as both the full set and the shown set. MonthFilter builds
 * a new shown list from the entries whose month matches the constraint, sets every kept entry back
 * to type 0, marks the first entry whose price equals selectedPrice, and asks the activity for its
 * content or empty state. getView styles each row from the entry's type and selection flags, and
 * clearSelection and selectItem change those flags from outside.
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

import com.midaNo.mobile.home.activity.OffersDetailActivity;
import com.dratefen.mobile.model.ita.specialoffers.detail.BestPrice;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.passenger.DateUtils;
import app.passenger.LocaleHelper;

import airline.mobile.R;

public class OffersDetailAdapter extends BaseAdapter implements Filterable
{
	private Context context;
	private MonthFilter filter;
	/**
	 * Full list that every filter pass starts from. Only the constructor assigns it, so narrowing
	 * by month never loses entries.
	 */
	private List<BestPrice> originalOffers;
	/**
	 * List that getCount, getItem and getView read. It starts as the same object as
	 * originalOffers, and each published filter result replaces it.
	 */
	private List<BestPrice> offers;
	private OffersDetailActivity activity;
	/**
	 * Price text compared, ignoring case, with each entry's price to find the entry to mark as
	 * selected.
	 */
	private String selectedPrice;

	/**
	 * Parses a yyyy-MM-dd string with the locale from LocaleHelper, building a new formatter on
	 * each call. Text that does not fit the pattern throws ParseException, which getView catches.
	 */
	private Date parseDate(String date) throws ParseException
	{
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", LocaleHelper.INSTANCE.getLocale(context));
		return formatter.parse(date);
	}

	/**
	 * Both list fields hold the caller's own list object, not a copy. Until a filter result is
	 * published, changes the caller makes to that list appear in the adapter.
	 */
	public OffersDetailAdapter(Context context, OffersDetailActivity activity, List<BestPrice> offers, TextView view,
			String selectedPrice)
	{
		this.filter = new MonthFilter();
		this.originalOffers = null;
		this.offers = null;
		this.offers = offers;
		this.originalOffers = offers;
		this.activity = activity;
		this.selectedPrice = selectedPrice;
		this.context = context;
	}

	private class MonthFilter extends Filter
	{
		/**
		 * Returns the second dash-separated part, which for a yyyy-MM-dd string is the two-digit
		 * month.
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
		 * Filter runs this off the UI thread. It reads originalOffers, so each pass starts from
		 * the full set rather than narrowing the previous result.
		 */
		protected Filter.FilterResults performFiltering(CharSequence constraint)
		{
			String filterString = constraint.toString().toLowerCase();
			// A one-character constraint gets a leading zero so it can equal a two-digit month:
			// "3" becomes "03". An empty constraint stays empty and matches no two-digit month.
			if (filterString.length() > 0 && filterString.length() < 2)
			{
				filterString = "0" + filterString;
			}

			Filter.FilterResults results = new Filter.FilterResults();
			List<BestPrice> list = originalOffers;

			int count = list.size();
			// The new list holds the same BestPrice objects as originalOffers, so later type and
			// selection changes also apply to the full set.
			List<BestPrice> nlist = new ArrayList(count);

			for (int i = 0; i < count; i++)
			{
				if ((extractMonth((list.get(i)).getDate()) != null)
						&& ((extractMonth((list.get(i)).getDate())).equalsIgnoreCase(filterString)))
				{
					nlist.add(list.get(i));
				}
			}
			results.values = nlist;
			results.count = nlist.size();

			return results;
		}

		/**
		 * Filter calls this on the UI thread. Types are set back to 0 before the price match so
		 * styling from an earlier pass does not carry over. Both steps run only for a non-empty
		 * result.
		 */
		protected void publishResults(CharSequence constraint, Filter.FilterResults results)
		{
			offers = ((ArrayList) results.values);
			if ((offers != null) && (offers.size() > 0))
			{
				resetTypes(offers);
				selectMatchingPrice(offers);
			}

			// On every publish the activity is told which state to show, before the list is
			// redrawn.
			if ((offers != null) && (offers.size() != 0))
			{
				activity.showContentState();
			}
			else
			{
				activity.showEmptyState();
			}
			OffersDetailAdapter.this.notifyDataSetChanged();
		}
	}

	/**
	 * Sets every entry in the given list to type 0, which getView draws as the plain white row.
	 */
	private void resetTypes(List<BestPrice> newList)
	{
		for (int i = 0; i < newList.size(); i++)
		{
			(newList.get(i)).setType(0);
		}
	}

	/**
	 * Only the first entry whose non-empty price equals selectedPrice, ignoring case, counts; the
	 * selected guard skips later matches. That entry is marked and its index saved only while the
	 * activity's pending position is -1, so an index the activity already holds is kept. Example:
	 * prices 90, 75, 75 with selectedPrice 75 and pending -1 set pending to 1 and select entry 1
	 * only.
	 */
	private void selectMatchingPrice(List<BestPrice> newList)
	{
		int selected = -1;
		for (int i = 0; i < newList.size(); i++)
		{
			if ((newList.get(i)).getPrice() == null)
			{
				continue;
			}
			if ((newList.get(i)).getPrice().equalsIgnoreCase(""))
			{
				continue;
			}
			if (((newList.get(i)).getPrice().equalsIgnoreCase(this.selectedPrice)) && (selected == -1))
			{
				if (activity.getPendingPosition() == -1)
				{
					activity.setPendingPosition(i);
					((BestPrice) newList.get(i)).setSelected(true);
				}
				selected = i;
			}
		}

		notifyDataSetChanged();
	}

	public int getCount()
	{
		return this.offers.size();
	}

	/**
	 * A position at or past the end returns the last entry: with 4 entries, position 6 gives index
	 * 3.
	 */
	public BestPrice getItem(int position)
	{
		if (this.offers.size() <= position)
		{
			return (BestPrice) this.offers.get(this.offers.size() == 0 ? 0 : this.offers.size() - 1);
		}
		return (BestPrice) this.offers.get(position);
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
	 * Returns the entry's stored type unchanged. Each type must stay within 0 to 2 to fit the
	 * three types that getViewTypeCount declares for ListView recycling.
	 */
	public int getItemViewType(int position)
	{
		return ((BestPrice) this.offers.get(position)).getType();
	}

	/**
	 * Rows are reused through a ViewHolder kept as the row's tag, so the view lookups run once per
	 * inflated row. Text and colours are set only for entries that have a date. A date that fails
	 * to parse is logged, and the row is returned as it stands.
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
				String dayOfWeekName = DateUtils.getShortWeekday(context, dateOffer);
				// The weekday label is cut to at most its first three characters before it is
				// joined with the day of month.
				if (dayOfWeekName.length() > 3)
				{
					dayOfWeekName = dayOfWeekName.substring(0, 3);
				}
				String dayOfMonth = null;
				String[] dateComponents = ((BestPrice) this.offers.get(position)).getDate().split("-");

				if (dateComponents.length > 0)
				{
					// Index 2 of a yyyy-MM-dd split is the day part, so the label reads as the
					// weekday, a space, then that day.
					dayOfMonth = dateComponents[2];
				}

				String dateString = dayOfWeekName + " " + dayOfMonth;
				holder.dateView.setText(dateString);
				holder.priceView.setText(((BestPrice) this.offers.get(position)).getPrice());

				// Type 0 is a white background with grey date and blue price and details. Type 1
				// is light grey with bold blue text. Type 2 is blue with normal white text.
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

				// A selected or default-selected entry gets the blue background and white text
				// whatever its type. The typeface chosen by the type branch stays.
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
	 * Clears the selection of every shown entry. An entry selected by default loses that flag and
	 * becomes type 1, the light grey bold row. Every other entry returns to type 0, and the list
	 * is redrawn afterwards.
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
	 * Marks one entry as selected; a position past the end selects the last entry. It does not
	 * redraw, so the change appears at the next notifyDataSetChanged or row refresh.
	 */
	public void selectItem(int position)
	{
		if (this.offers.size() <= position)
		{
			((BestPrice) this.offers.get(this.offers.size() == 0 ? 0 : this.offers.size() - 1)).setSelected(true);
		}
		else
		{
			((BestPrice) this.offers.get(position)).setSelected(true);
		}
		Log.i("test", position + "");
	}

	/**
	 * Holds the four views of one row so getView can restyle a recycled row without looking them
	 * up again.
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
