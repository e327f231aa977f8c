/*
 * Delivery address form. Consignee, mobile number and postcode arrive as optional arguments,
 * province, city and area are picked on pushed selector pages, and the detail address is typed in.
 * The selectors share their picks through static fields, and a local receiver listens for two
 * actions. On submit, the fields are checked in a fixed order, and the region and detail address
 * are saved in static fields. Ids, contact data and the combined address are then broadcast as
 * "ShopCar_HandOrderFragment_address", and a PopAfterSubmitRunnable is posted 500 ms later.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.mine.central.AreaFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetCityFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetProviceFragment;

/**
 * Shopping cart delivery address.
 */
public class ShopCar_AddGetAddressFragment extends AppsNormalFragment implements View.OnClickListener {

	/**
	 * When true, onResume shows the selectors' current static picks instead of the names saved at
	 * the last submit. It is package-visible and is only read in this class.
	 */
	boolean provinceChanged = false;
	/**
	 * When true, the next onResume blanks the city and area labels and resets this flag to false;
	 * onResume is the only place in this class that reads or clears it.
	 */
	boolean regionReset = false;
	// the passed consignee, phone, postcode and address fill the form once; later resumes keep the user's edits
	private boolean formFilled = false;
	/**
	 * Detailed address entered by the user
	 */
	public static String detailAddress = "";

	/**
	 * Province
	 */
	private TextView provinceView;
	/**
	 * City
	 */
	private TextView cityView;
	/**
	 * Area
	 */
	private TextView areaView;
	/**
	 * Consignee
	 */
	private EditText contactEdit;
	/**
	 * Mobile number
	 */
	private EditText phoneEdit;
	/**
	 * Postcode
	 */
	private EditText postcodeEdit;
	/**
	 * Address
	 */
	private TextView addressView;
	/**
	 * Confirm
	 */
	private TextView submitView;

	/**
	 * Host activity
	 */
	Home_PageFragmentActivity hostActivity;

	/**
	 * This and the next two fields come from the "mobilePhone", "postcode" and "contactPerson"
	 * arguments. Each is the empty string when the arguments or the key are missing, and each
	 * seeds its edit box on the first resume only.
	 */
	private String mobilePhone;

	private String postcode;

	private String contactPerson;

	/**
	 * These six static region fields hold the ids and names saved at the last successful submit.
	 * Because they are static they outlive this fragment: a new instance shows them in onResume
	 * and copies them into the selector pages in onCreate.
	 */
	private static String provinceId = "";

	private static String cityId = "";

	private static String areaId = "";

	private static String provinceName = "";

	private static String cityName = "";

	private static String areaName = "";

	/**
	 * Registered in onCreate and unregistered in onDestroy, so registration lasts for the whole
	 * fragment lifetime.
	 */
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;

	/**
	 * Reads the three optional arguments, registers the receiver, then seeds the selector pages'
	 * static selections from the last submitted region.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = (Home_PageFragmentActivity) getActivity();
		// The null fallbacks keep later isEmpty checks and the submit broadcast free of null for
		// these three values.
		mobilePhone = (getArguments() == null || getArguments().getString("mobilePhone") == null) ? "" : getArguments().getString("mobilePhone");
		postcode = (getArguments() == null || getArguments().getString("postcode") == null) ? "" : getArguments().getString("postcode");
		contactPerson = (getArguments() == null || getArguments().getString("contactPerson") == null) ? "" : getArguments().getString("contactPerson");
		// listen for province/city/area selection changes
		broadcastManager = LocalBroadcastManager.getInstance(hostActivity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ShopCar_AddGetAddressFragment");
		filter.addAction("ShopCar_AddGetAddressFragment_proviceChaged");
		receiver = new ShopCarAddressReceiver(this);
		broadcastManager.registerReceiver(receiver, filter);

		// These copies must happen before any selector page opens, because onClick passes
		// selectedProvinceId and selectedCity on as the selectors' arguments.
		Mine_GetCityFragment.selectedCityName = cityName;
		Mine_GetCityFragment.selectedCity = cityId;
		AreaFragment.selectedAreaId = areaId;
		AreaFragment.selectedAreaName = areaName;
		Mine_GetProviceFragment.selectedProvince = provinceName;
		Mine_GetProviceFragment.selectedProvinceId = provinceId;

	}

	/**
	 * Inflates the form, sends clicks on the three region labels and the submit button to onClick,
	 * and hides the activity's right menu view and the bottom tab bar.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_getaddress, container, false);
		provinceView = (TextView) view.findViewById(R.id.province);
		cityView = (TextView) view.findViewById(R.id.city);
		areaView = (TextView) view.findViewById(R.id.area);
		submitView = (TextView) view.findViewById(R.id.submit);
		contactEdit = (EditText) view.findViewById(R.id.contact);
		phoneEdit = (EditText) view.findViewById(R.id.phone_num);
		postcodeEdit = (EditText) view.findViewById(R.id.num_code);
		addressView = (TextView) view.findViewById(R.id.address);

		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		// hide the more button
		hostActivity.getRightMeunView().setVisibility(View.INVISIBLE);
		// hide the tab bar
		setShowBottomTabbar(false);
		return view;
	}

	/**
	 * Unregisters the receiver registered in onCreate before the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Shows the bottom tab bar again, since onCreateView and onResume hid it. Hiding the keyboard
	 * uses contactEdit's window token, so this relies on onCreateView having set contactEdit.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// show the tab bar
		setShowBottomTabbar(true);
		// hide the soft keyboard
		InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contactEdit.getWindowToken(), 0);
	}

	/**
	 * Runs on every return to this page, including coming back from a selector. It resets the
	 * title and tab bar, fills the region labels and, on the first resume only, the form fields.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// set the title
		setTitle("\u6536\u8d27\u5730\u5740");
		// hide the tab bar
		setShowBottomTabbar(false);
		// Either branch leaves a label unchanged when its source is empty. For example, with no
		// submit yet and provinceChanged false, all three region labels keep their layout text.
		if (provinceChanged) {
			if (!TextUtils.isEmpty(Mine_GetProviceFragment.selectedProvince)) {
				provinceView.setText(Mine_GetProviceFragment.selectedProvince);
			}
			if (!TextUtils.isEmpty(Mine_GetCityFragment.selectedCityName)) {
				cityView.setText(Mine_GetCityFragment.selectedCityName);
			}
			if (!TextUtils.isEmpty(AreaFragment.selectedAreaName)) {
				areaView.setText(AreaFragment.selectedAreaName);
			}
		} else {
			if (!TextUtils.isEmpty(provinceName)) {
				provinceView.setText(provinceName);
			}
			if (!TextUtils.isEmpty(cityName)) {
				cityView.setText(cityName);
			}
			if (!TextUtils.isEmpty(areaName)) {
				areaView.setText(areaName);
			}
		}
		// formFilled limits the argument prefill to the first resume, so coming back from a
		// selector page does not overwrite typed text. For example, if contactPerson is set, the
		// first resume fills contactEdit, and later resumes skip it even after the user clears it.
		if (!formFilled && !TextUtils.isEmpty(contactPerson)) {
			contactEdit.setText(contactPerson);
		}
		if (!formFilled && !TextUtils.isEmpty(mobilePhone)) {
			phoneEdit.setText(mobilePhone);
		}
		if (!formFilled && !TextUtils.isEmpty(postcode)) {
			postcodeEdit.setText(postcode);
		}
		if (!formFilled && !TextUtils.isEmpty(detailAddress)) {
			addressView.setText(detailAddress);
		}
		// Set even when every source was empty, so the prefill is only ever tried once per
		// instance.
		formFilled = true;
		// clear city and area after the province was changed
		if (regionReset) {
			// This runs after the region labels were set above, so after a province change city
			// and area stay blank until picked again.
			cityView.setText("");
			areaView.setText("");
			regionReset = false;
		}
	}

	/**
	 * Dispatches by view id: the three region labels open selector pages on the navigation stack,
	 * and submit validates the form and publishes the address.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.province: {
			Mine_GetProviceFragment fragment = new Mine_GetProviceFragment();
			navigationFragment.pushNext(fragment, true);
			break;
		}
		// The guard reads the province label, but the id passed on is
		// Mine_GetProviceFragment.selectedProvinceId, so the label and that static must agree.
		case R.id.city: {
			// a province must be selected first
			if (provinceView.getText().toString().equals("")) {
				Toast.makeText(hostActivity, "\u8bf7\u5148\u9009\u62e9\u7701\u7ea7", Toast.LENGTH_SHORT).show();
			} else {
				Mine_GetCityFragment fragment = new Mine_GetCityFragment();
				Bundle data = new Bundle();
				data.putString("provinceId", Mine_GetProviceFragment.selectedProvinceId);
				fragment.setArguments(data);
				navigationFragment.pushNext(fragment, true);
			}
			break;
		}
		// Area needs both labels filled, and its argument is the city id held in
		// Mine_GetCityFragment.selectedCity.
		case R.id.area: {
			// a province and a city must be selected first
			if (provinceView.getText().toString().equals("")) {
				Toast.makeText(hostActivity, "\u8bf7\u5148\u9009\u62e9\u7701\u7ea7", Toast.LENGTH_SHORT).show();
			} else if (cityView.getText().toString().equals("")) {
				Toast.makeText(hostActivity, "\u8bf7\u5148\u9009\u62e9\u5e02\u7ea7", Toast.LENGTH_SHORT).show();
			} else {
				AreaFragment fragment = new AreaFragment();
				Bundle data = new Bundle();
				data.putString("cityId", Mine_GetCityFragment.selectedCity);
				fragment.setArguments(data);
				navigationFragment.pushNext(fragment, true);
			}
			break;
		}
		// Only the first failing check shows a toast, in this order: consignee, mobile empty,
		// mobile format, postcode format, province, city, area, detail address.
		case R.id.submit: {
			// validate the consignee
			if (contactEdit.getText().toString().trim().equals("")) {
				Toast.makeText(hostActivity, "\u6536\u8d27\u4eba\u4e0d\u80fd\u4e3a\u7a7a!", Toast.LENGTH_SHORT).show();
			}
			// validate the mobile number
			else if (phoneEdit.getText().toString().trim().equals("")) {
				Toast.makeText(hostActivity, "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a!", Toast.LENGTH_SHORT).show();
			} else if (!MemberUtils.isMobileNO(phoneEdit.getText().toString().trim())) {
				Toast.makeText(hostActivity, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e!", Toast.LENGTH_SHORT).show();
			} else {
				// validate the postcode format
				boolean postcodeValidate = postcodeEdit.getText().toString().trim().matches("[1-9]\\d{5}(?!\\d)");
				if (!postcodeEdit.getText().toString().trim().equals("") && !postcodeValidate) {
					Toast.makeText(hostActivity, "\u90ae\u7f16\u683c\u5f0f\u4e0d\u6b63\u786e!", Toast.LENGTH_SHORT).show();
				} else if (provinceView.getText().toString().trim().equals("")) {
					Toast.makeText(hostActivity, "\u8bf7\u9009\u62e9\u7701\u4efd\uff01", Toast.LENGTH_SHORT).show();
				} else if (cityView.getText().toString().trim().equals("")) {
					Toast.makeText(hostActivity, "\u8bf7\u9009\u62e9\u57ce\u5e02\uff01", Toast.LENGTH_SHORT).show();
				} else if (areaView.getText().toString().trim().equals("")) {
					Toast.makeText(hostActivity, "\u8bf7\u9009\u62e9\u5730\u533a", Toast.LENGTH_SHORT).show();
				} else if (addressView.getText().toString().trim().equals("")) {
					Toast.makeText(hostActivity, "\u8bf7\u8f93\u5165\u8be6\u7ec6\u5730\u5740", Toast.LENGTH_SHORT).show();
				} else {
					// Saving here lets the next instance and the selector pages start from this
					// submission. The ids and names are read from the selectors' statics, not from
					// the label text.
					detailAddress = addressView.getText().toString().trim();
					provinceId = Mine_GetProviceFragment.selectedProvinceId;
					cityId = Mine_GetCityFragment.selectedCity;
					areaId = AreaFragment.selectedAreaId;
					provinceName = Mine_GetProviceFragment.selectedProvince;
					cityName = Mine_GetCityFragment.selectedCityName;
					areaName = AreaFragment.selectedAreaName;
					Bundle bundle = new Bundle();
					bundle.putString("provinceId", provinceId);
					bundle.putString("cityId", cityId);
					bundle.putString("areaId", areaId);
					bundle.putString("mobilePhone", phoneEdit.getText().toString().trim());
					bundle.putString("postcode", postcodeEdit.getText().toString().trim());
					bundle.putString("contactPerson", contactEdit.getText().toString().trim());
					// The address joins the three names and the detail text with no separators.
					// For example, names A, B, C and detail D give "ABCD".
					bundle.putString("address", provinceName + cityName + areaName + detailAddress);

					// Receivers of this action get the three region ids, the trimmed contact data
					// and the combined address from the bundle.
					Intent addressIntent = new Intent("ShopCar_HandOrderFragment_address");
					addressIntent.putExtras(bundle);
					LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(addressIntent);

					// A new Handler is bound to the looper of the thread running onClick, so the
					// runnable runs there 500 ms after the broadcast is sent.
					new Handler().postDelayed(new PopAfterSubmitRunnable(this), 500);
				}

			}
			break;
		}
		}
	}

}
