/*
 * Handles a tap on a province in the province list. It stores the province name and id in the
 * static fields and in saved config, and broadcasts the province change. It then fires the
 * callback registered under "Mine_AddGetAddressFragment" and posts a runnable to run after 500 ms.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.ConfigUtils;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener{
	final Mine_GetProviceFragment fragment;
	ProvinceItemClickListener(Mine_GetProviceFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is offset by one to index provinces, matching the city list.
				Mine_GetProviceFragment.selectedProvince = fragment.provinces.get(position - 1).getProvinceName();
			Mine_GetProviceFragment.selectedProvinceId = (fragment.provinces.get(position - 1).getProvinceId());
			ConfigUtils.saveConfig(fragment.activity, "provinceName", "provinceName",Mine_GetProviceFragment.selectedProvince, 5,true);
			ConfigUtils.saveConfig(fragment.activity, "provinceId", "provinceId",Mine_GetProviceFragment.selectedProvinceId, 5,true);

			Intent intent = new Intent("ShopCar_AddGetAddressFragment_proviceChaged");
			LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(intent);

			CallBackManager.getInstance().ToCallBackListen("Mine_AddGetAddressFragment");
		// The delayed runnable receives this listener, which gives it access to the fragment
		// through the fragment field.
		new Handler().postDelayed(new ProvinceSelectedRunnable(this),500);
		
	}
}
