/*
 * Lets the user pick how many adults, children and infants travel, then hands the three counts to
 * the host activity. Initial counts arrive as strings in the arguments and are parsed in onCreate.
 * onCreateView binds the views and wires six plus/minus buttons; each listener changes an int
 * field, swaps enabled or disabled icons on related buttons, then calls updateViews to redraw
 * labels and count texts. The confirm button reads those texts back and sends them to whichever
 * listener onAttach found. A passType of "youth" or "sicily" hides the child and infant controls,
 * and "sicily" also caps adults at 1.
 */
package app.booking.summary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.midaNo.mobile.utils.mylibrary.CustomTextView;

import app.core.BaseFragment;

import app.service.callbacks.OffersCallback;

import app.booking.view.BookingView;

import airline.mobile.R;

public class PassengerSelectionFragment extends BaseFragment {

	public static final String TAG = PassengerSelectionFragment.class.getName();

	private CustomTextView adultsLabel;
	private CustomTextView childrenLabel;
	private CustomTextView infantLabel;

	private CustomTextView youthLabel;
	private ImageView minusAdultsButton;
	private ImageView plusChildrenButton;
	private ImageView minusInfantButton;
	private ImageView plusInfantButton;
	private ImageView minusChildrenButton;
	private ImageView plusAdultsButton;

	private TextView adultsCountText;
	private TextView childrenCountText;
	private TextView infantsCountText;
	private TextView childAgeText;
	private TextView infantAgeText;
	private TextView noteText;
	private TextView infantInfoText;
	private TextView childInfoText;
	private Button confirmButton;

	private ConstraintLayout row1Layout;
	private ConstraintLayout row2Layout;
	private ConstraintLayout row3Layout;

	/**
	 * Read from the arguments in onCreate and compared against "youth" and "sicily" both when
	 * building the view and inside the adult button listeners.
	 */
	private String passType;
	private int adultCount = 1;
	private int childCount = 0;
	private int infantCount = 0;
	/**
	 * Cap on adults plus children together; infants are not counted against it but are limited to
	 * one per adult by the plus-infant listener.
	 */
	private int maxPassengers = 9;

	private TextView childInfoLabel, infantInfoLabel;

	protected BookingView activityListener;
	private OffersCallback fallbackListener;
	protected View rootView;

	/**
	 * Counts travel as strings under keys that onCreate reads back, so any rename must change both
	 * places.
	 */
	public static PassengerSelectionFragment newInstance(String adults, String children, String infants,
			String passType) {
		PassengerSelectionFragment fragment = new PassengerSelectionFragment();
		Bundle arguments = new Bundle();
		arguments.putString("bundle_num_adults", adults);
		arguments.putString("bundle_num_children", children);
		arguments.putString("bundle_num_infants", infants);
		arguments.putString("bundle_pass_type", passType);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Redraws every count row from the int fields: a zero count gets the plain left icon and
	 * medium gray text, a nonzero count gets the secondary icon and gray text, and the child and
	 * infant info texts show only while their count is above zero.
	 */
	private void updateViews() {
		if (childCount == 0) {
			childrenLabel.showLeftIcon();
			childrenCountText.setTextColor(getResources().getColor(R.color.medium_gray));
			childInfoText.setVisibility(View.GONE);
		} else {
			childrenLabel.showLeftIconSecondary();
			childrenCountText.setTextColor(getResources().getColor(R.color.gray));
			childInfoText.setVisibility(View.VISIBLE);
		}

		if (adultCount == 0) {
			adultsLabel.showLeftIcon();
			adultsCountText.setTextColor(getResources().getColor(R.color.medium_gray));
		} else {
			adultsLabel.showLeftIconSecondary();
			adultsCountText.setTextColor(getResources().getColor(R.color.gray));
		}

		if (infantCount == 0) {
			infantLabel.showLeftIcon();
			infantsCountText.setTextColor(getResources().getColor(R.color.medium_gray));
			infantInfoText.setVisibility(View.GONE);
		} else {
			infantLabel.showLeftIconSecondary();
			infantsCountText.setTextColor(getResources().getColor(R.color.gray));
			infantInfoText.setVisibility(View.VISIBLE);
		}

		// The texts are set from the fields here, and submitSelection reads these texts rather
		// than the fields, so every count change must end with a call to this method for the
		// submitted values to match.
		childrenCountText.setText("" + childCount);
		adultsCountText.setText("" + adultCount);
		infantsCountText.setText("" + infantCount);
	}

	/**
	 * Sends the counts as displayed strings; BookingView takes precedence, and with neither
	 * listener set the confirm click has no effect.
	 */
	private void submitSelection() {
		if (activityListener != null) {
			activityListener.showRoute(adultsCountText.getText().toString(), childrenCountText.getText().toString(),
					infantsCountText.getText().toString());
		} else if (fallbackListener != null) {
			fallbackListener.onPassengersSelected(adultsCountText.getText().toString(), childrenCountText.getText().toString(),
					infantsCountText.getText().toString(), this);
		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// BookingView is tested first, so an activity implementing both interfaces only ever
		// receives showRoute.
		if (activity instanceof BookingView) {
			this.activityListener = (BookingView) activity;
		} else if (activity instanceof OffersCallback) {
			this.fallbackListener = (OffersCallback) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		try {
			// parseInt throws on a null or non-numeric string, and the catch restores the default;
			// each count is parsed in its own try, so one bad value does not reset the others.
			adultCount = Integer.parseInt(arguments.getString("bundle_num_adults"));
		} catch (Exception ignored) {
			adultCount = 1;
		}
		try {
			childCount = Integer.parseInt(arguments.getString("bundle_num_children"));
		} catch (Exception ignored) {
			childCount = 0;
		}
		try {
			infantCount = Integer.parseInt(arguments.getString("bundle_num_infants"));
		} catch (Exception ignored) {
			infantCount = 0;
		}
		passType = arguments.getString("bundle_pass_type");
		setHasOptionsMenu(true);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.n_select_passengers, container, false);

		noteText = rootView.findViewById(R.id.note_passenger_childs);

		// Lets links inside the note text respond to taps.
		noteText.setMovementMethod(LinkMovementMethod.getInstance());
		adultsCountText = rootView.findViewById(R.id.num_passenger);
		childrenCountText = rootView.findViewById(R.id.num_bambini);
		infantsCountText = rootView.findViewById(R.id.num_neonati);

		childInfoLabel = rootView.findViewById(R.id.label_info_bambini);
		infantInfoLabel = rootView.findViewById(R.id.label_info_infant);

		adultsLabel = rootView.findViewById(R.id.label_adulti);
		childrenLabel = rootView.findViewById(R.id.label_bambini);
		infantLabel = rootView.findViewById(R.id.label_infant);
		youthLabel = rootView.findViewById(R.id.label_giovani);
		childAgeText = rootView.findViewById(R.id.id_numero_anni_bambino);
		infantAgeText = rootView.findViewById(R.id.id_numero_anni_neonato);
		row1Layout = rootView.findViewById(R.id.row1);
		row2Layout = rootView.findViewById(R.id.row2);
		row3Layout = rootView.findViewById(R.id.row3);

		confirmButton = rootView.findViewById(R.id.id_conferma);
		infantInfoText = rootView.findViewById(R.id.id_info_infant);
		childInfoText = rootView.findViewById(R.id.id_info_child);

		// Info texts start hidden; updateViews right after shows them again if the parsed counts
		// are above zero.
		infantInfoText.setVisibility(View.GONE);
		childInfoText.setVisibility(View.GONE);
		adultsLabel.setBorderFlags(false, false);
		childrenLabel.setBorderFlags(false, false);
		infantLabel.setBorderFlags(false, false);
		updateViews();

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitSelection();
			}
		});

		minusAdultsButton = rootView.findViewById(R.id.minus_adults);
		minusAdultsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button lowers adults only down to 1, and at 1 it switches its own icon to
				// the disabled minus.
				if (adultCount > 1) {
					adultCount--;
					if (adultCount == 1) {
						((ImageView)v).setImageResource(R.drawable.meno_dis);
					}
					// Same limit as the plus-adults listener: with 3 children it is 6, so dropping
					// from 6 to 5 adults restores the enabled plus-adults icon.
					int maxAdults = passType.equals("sicily") ? 1 : maxPassengers - childCount;
					if (adultCount < maxAdults) {
						plusAdultsButton.setImageResource(R.drawable.piu);
					}

					// Restores the enabled plus-children icon while children and infants together
					// stay within maxPassengers.
					if ((childCount + infantCount) <= maxPassengers) {
						plusChildrenButton.setImageResource(R.drawable.piu);
					}

					// Each infant needs an accompanying adult
					if (infantCount > adultCount) {
						// Example: 3 adults and 3 infants, dropping to 2 adults trims infants to 2
						// before the redraw.
						infantCount--;
					}

					updateViews();
				}
			}
		});
		minusChildrenButton = rootView.findViewById(R.id.minus_children);
		minusChildrenButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public void onClick(View v) {
				// After any removal children sit below their limit, so plus-children is always
				// re-enabled here.
				if (childCount > 0) {
					childCount--;
					plusChildrenButton.setImageResource(R.drawable.piu);
					if (adultCount < (passType.equals("sicily") ? 1 : maxPassengers - childCount)) {
						plusAdultsButton.setImageResource(R.drawable.piu);
					}
					if (childCount == 0) {
						((ImageView)v).setImageResource(R.drawable.meno_dis);
					} else {
						((ImageView)v).setImageResource(R.drawable.meno);
					}
					updateViews();
				}
			}
		});
		minusInfantButton = rootView.findViewById(R.id.minus_infant);
		minusInfantButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infantCount > 0) {
					infantCount--;
					plusInfantButton.setImageResource(R.drawable.piu);
					if (infantCount == 0) {
						((ImageView)v).setImageResource(R.drawable.meno_dis);
					} else {
						((ImageView)v).setImageResource(R.drawable.meno);
					}
					updateViews();
				}
			}
		});
		plusAdultsButton = rootView.findViewById(R.id.plus_adults);
		plusAdultsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adults share the cap with children: with 3 children the limit is 6.
				int maxAdults = maxPassengers - childCount;
				// The "sicily" pass allows a single adult only
				if(passType.equals("sicily"))
					maxAdults = 1;
				if (adultCount < maxAdults) {
					adultCount++;
					minusAdultsButton.setImageResource(R.drawable.meno);
					// An adult above the infant count frees an infant slot, so plus-infant is
					// re-enabled.
					if (adultCount > infantCount) {
						plusInfantButton.setImageResource(R.drawable.piu);
					}
					// Reaching the limit fills the combined cap, so plus-children is disabled too;
					// e.g. 3 children and adults going from 5 to 6 makes 9.
					if (adultCount == maxAdults) {
						((ImageView) v).setImageResource(R.drawable.button_disabled_piu);
						plusChildrenButton.setImageResource(R.drawable.button_disabled_piu);
					} else {
						((ImageView) v).setImageResource(R.drawable.piu);
						plusChildrenButton.setImageResource(R.drawable.piu);
						plusInfantButton.setImageResource(R.drawable.piu);
					}

					updateViews();
				}
			}
		});
		plusChildrenButton = rootView.findViewById(R.id.plus_children);
		plusChildrenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Children use the slots adults leave: with 2 adults up to 7 children, and the
				// seventh disables this button.
				int maxChildren = maxPassengers - adultCount;
				if (childCount < maxChildren
				) {
					childCount++;
					minusChildrenButton.setImageResource(R.drawable.meno);
					if (childCount == maxChildren) {
						((ImageView)v).setImageResource(R.drawable.button_disabled_piu);
					} else {
						((ImageView)v).setImageResource(R.drawable.piu);
					}


					updateViews();
				}
			}
		});
		plusInfantButton = rootView.findViewById(R.id.plus_infant);
		plusInfantButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One infant per adult: with 2 adults the second infant disables this button.
				int maxInfants =  adultCount;
				if (infantCount < maxInfants
				) {
					infantCount++;
					minusInfantButton.setImageResource(R.drawable.meno);
					if (infantCount == maxInfants) {
						((ImageView)v).setImageResource(R.drawable.button_disabled_piu);
					} else {
						((ImageView)v).setImageResource(R.drawable.piu);
					}


					updateViews();
				}
			}
		});
		// Youth mode shows only the adult counter, relabelled with the youth label, and hides
		// every child and infant row, note and info label.
		if (passType.equals("youth")) {
			childrenCountText.setVisibility(View.GONE);
			infantsCountText.setVisibility(View.GONE);
			childrenLabel.setVisibility(View.GONE);
			infantLabel.setVisibility(View.GONE);
			plusChildrenButton.setVisibility(View.GONE);
			minusChildrenButton.setVisibility(View.GONE);
			minusInfantButton.setVisibility(View.GONE);
			plusInfantButton.setVisibility(View.GONE);
			youthLabel.setVisibility(View.VISIBLE);
			adultsLabel.setVisibility(View.GONE);
			row1Layout.setVisibility(View.GONE);
			row2Layout.setVisibility(View.GONE);
			row3Layout.setVisibility(View.GONE);
			childAgeText.setVisibility(View.GONE);
			infantAgeText.setVisibility(View.GONE);
			noteText.setVisibility(View.GONE);
			childInfoLabel.setVisibility(View.GONE);
			infantInfoLabel.setVisibility(View.GONE);
		}
		// Sicily mode hides child and infant controls but keeps the adults label; together with
		// the single-adult limit in the adult listeners, the screen selects one adult.
		if (passType.equals("sicily")) {
			childrenCountText.setVisibility(View.GONE);
			infantsCountText.setVisibility(View.GONE);
			childrenLabel.setVisibility(View.GONE);
			infantLabel.setVisibility(View.GONE);
			plusChildrenButton.setVisibility(View.GONE);
			minusChildrenButton.setVisibility(View.GONE);
			minusInfantButton.setVisibility(View.GONE);
			plusInfantButton.setVisibility(View.GONE);
			youthLabel.setVisibility(View.GONE);
			adultsLabel.setVisibility(View.VISIBLE);
			row1Layout.setVisibility(View.GONE);
			row2Layout.setVisibility(View.GONE);
			row3Layout.setVisibility(View.GONE);
			childAgeText.setVisibility(View.GONE);
			infantAgeText.setVisibility(View.GONE);
			noteText.setVisibility(View.GONE);
		}
		// Consume all touches on the root so they don't reach views below
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setupActionBar();
		// The title is set on every resume, so it is restored when the screen comes back into
		// view.
		setTitleUpper(getActivity().getResources().getString(R.string.app_booking_index_passengerchoichetitle));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			// Detaches only this fragment's view from its parent.
			ViewGroup parentView = (ViewGroup) rootView.getParent();
			if (parentView != null) {
				parentView.removeView(rootView);
			}
		}
	}

}
