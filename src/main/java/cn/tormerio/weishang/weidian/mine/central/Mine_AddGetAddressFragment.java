/*
 * Provides the form for a new shipping address. onCreate seeds the static province, city and area
 * selections of the three picker pages from addressInfo, or from a fresh AddressInfo when
 * addressInfo is null. It also registers a callback that clears city and area. Each picker writes
 * its static fields and pops back, and onResume copies the names into the form. Submit checks the
 * inputs in a fixed order and toasts the first failure; otherwise it builds the request map and
 * calls submit, which a subclass overrides to post elsewhere.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AddressInfo;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 *   新增收货地址：省、市、区三级页面选择地区.
 */
public class Mine_AddGetAddressFragment extends AppsNormalFragment implements View.OnClickListener, LoadingDialogListener {
	/**
	 * These fields are package-private, so the subclass and other classes in this package can
	 * reach them.
	 */
	EditText receiverNameInput, phoneInput, addressInput;
	private TextView provinceView, cityView, areaView;
	// 修改时为原地址，保存成功后为服务器返回的地址
	AddressInfo addressInfo;
	Home_PageFragmentActivity activity;
	/**
	 * Created in onCreate. The subclass's submit posts through the same requester.
	 */
	UpdateRequester requester;
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		requester = new UpdateRequester(activity);
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		fragmentInfo.setTitle("新增收货地址");
		// 地区从原地址开始（新增时为空）
		AddressInfo a = addressInfo == null ? new AddressInfo() : addressInfo;
		// addressInfo must already be set when this runs; Mine_ChangeAddressFragment assigns it
		// before calling super.onCreate. Every static field is overwritten here, so choices left
		// over from an earlier form do not carry into this one.
		Mine_GetProviceFragment.selectedProvinceId = a.getProvinceId();
		Mine_GetProviceFragment.selectedProvince = a.getProName();
		Mine_GetCityFragment.selectedCity = a.getCityId();
		Mine_GetCityFragment.selectedCityName = a.getCityName();
		AreaFragment.selectedAreaId = a.getAreaId();
		AreaFragment.selectedAreaName = a.getDisName();
		// 换了省份后清空市、区
		CallBackManager.getInstance().add(this, "Mine_AddGetAddressFragment", new AddAddressClearCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.mine_addgetaddress, container, false);
		receiverNameInput = (EditText) root.findViewById(R.id.mine_addaddress_name);
		phoneInput = (EditText) root.findViewById(R.id.mine_addaddress_phone);
		addressInput = (EditText) root.findViewById(R.id.mine_addaddress_address);
		provinceView = (TextView) root.findViewById(R.id.mine_addaddress_province);
		cityView = (TextView) root.findViewById(R.id.mine_addaddress_city);
		areaView = (TextView) root.findViewById(R.id.mine_addaddress_area);
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		root.findViewById(R.id.mine_addaddress_submit).setOnClickListener(this);
		// Only the text inputs are prefilled here. The region names come from the static fields in
		// onResume.
		if (addressInfo != null) {
			receiverNameInput.setText(addressInfo.getContactPerson());
			phoneInput.setText(addressInfo.getMobilePhone());
			addressInput.setText(addressInfo.getAddress());
		}
		// Hides the activity's right menu view while this form is shown.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		setShowBottomTabbar(false);
		// 从省、市、区页面返回
		provinceView.setText(Mine_GetProviceFragment.selectedProvince);
		cityView.setText(Mine_GetCityFragment.selectedCityName);
		areaView.setText(AreaFragment.selectedAreaName);
	}

	@Override
	public void onClick(View v) {
		// The bundle is shared by the cases, but only the city and area cases fill it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.mine_addaddress_province:
			navigationFragment.pushNext(new Mine_GetProviceFragment(), true);
			break;
		case R.id.mine_addaddress_city:
			// The city picker needs a province id, which it receives under "provinceId".
			if (TextUtils.isEmpty(Mine_GetProviceFragment.selectedProvinceId)) {
				Toast.makeText(activity, "请先选择省级", Toast.LENGTH_SHORT).show();
			} else {
				Mine_GetCityFragment city = new Mine_GetCityFragment();
				bundle.putString("provinceId", Mine_GetProviceFragment.selectedProvinceId);
				city.setArguments(bundle);
				navigationFragment.pushNext(city, true);
			}
			break;
		case R.id.mine_addaddress_area:
			// The area picker needs a city id, which it receives under "cityId" for AreaFragment's
			// request.
			if (TextUtils.isEmpty(Mine_GetCityFragment.selectedCity)) {
				Toast.makeText(activity, "请先选择市级", Toast.LENGTH_SHORT).show();
			} else {
				AreaFragment area = new AreaFragment();
				bundle.putString("cityId", Mine_GetCityFragment.selectedCity);
				area.setArguments(bundle);
				navigationFragment.pushNext(area, true);
			}
			break;
		default:
			// The inputs are trimmed, so a name made only of spaces counts as empty.
			String name = receiverNameInput.getText().toString().trim(), phone = phoneInput.getText().toString().trim();
			String address = addressInput.getText().toString().trim();
			// Only the first failure is shown, in this order: name, phone present, phone format,
			// province, city, area, then the street address.
			if (name.equals("")) {
				Toast.makeText(activity, "收货人不能为空!", Toast.LENGTH_SHORT).show();
			} else if (phone.equals("")) {
				Toast.makeText(activity, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
			} else if (!MemberUtils.isMobileNO(phone)) {
				Toast.makeText(activity, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(Mine_GetProviceFragment.selectedProvinceId)) {
				Toast.makeText(activity, "请选择省份！", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(Mine_GetCityFragment.selectedCity)) {
				Toast.makeText(activity, "请选择城市！", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(AreaFragment.selectedAreaId)) {
				Toast.makeText(activity, "请选择地区", Toast.LENGTH_SHORT).show();
			} else if (address.equals("")) {
				Toast.makeText(activity, "请输入详细地址", Toast.LENGTH_SHORT).show();
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("memberId", MemberUtils.getWSMemBerId(activity));
				map.put("contactPerson", name);
				map.put("mobilePhone", phone);
				map.put("provinceId", Mine_GetProviceFragment.selectedProvinceId);
				map.put("cityId", Mine_GetCityFragment.selectedCity);
				map.put("areaId", AreaFragment.selectedAreaId);
				map.put("address", address);
				map.put("jsoncallback", "Appjsoncallback");
				loadingDialog.show(activity.getResources().getString(R.string.str_iswait));
				// The base URL ends with "/EPlus/", and submit appends the action name to it.
				submit(map, AppsDataInfo.getInstance(activity).getServer() + "/EPlus/");
			}
			break;
		}
	}

	// 提交新地址
	void submit(Map<String, String> map, String baseUrl) {
		// The reply goes to AddAddressResponseListener instead of this fragment.
		requester.post(new AddAddressResponseListener(this), baseUrl + "member_addCustomerAddress.action", map);
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}

	@Override
	public void onDestroyView() {
		// Restores the bottom tab bar that onResume hid.
		setShowBottomTabbar(true);
		super.onDestroyView();
	}
}
