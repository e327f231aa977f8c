/*
 * Handles a tap on a city in the city list. It records the chosen city name and id in the static
 * fields and in saved config. It then sends the "ShopCar_AddGetAddressFragment" local broadcast
 * and posts a runnable to run after 500 ms.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.utilities.ConfigUtils;

final class CityItemClickListener implements AdapterView.OnItemClickListener{
	final Mine_GetCityFragment fragment;
	CityItemClickListener(Mine_GetCityFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is offset by one to index cities. Picking a city different from the
		// current one clears the selected area, because that area belonged to the old city.
		if(!(fragment.cities.get(position-1).getCityName()).equals(Mine_GetCityFragment.selectedCityName)){
			AreaFragment.selectedAreaName = "";
			AreaFragment.selectedAreaId = "";
		}
		Mine_GetCityFragment.selectedCityName = fragment.cities.get(position-1).getCityName();
		Mine_GetCityFragment.selectedCity = fragment.cities.get(position-1).getCityId();
	     ConfigUtils.saveConfig(fragment.activity, "cityName", "cityName",Mine_GetCityFragment.selectedCityName, 5,true);
	     ConfigUtils.saveConfig(fragment.activity, "cityId", "cityId",Mine_GetCityFragment.selectedCity, 5,true);
		LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(new Intent("ShopCar_AddGetAddressFragment"));
		new Handler().postDelayed(new CitySelectedRunnable(this), 500);
	}
}
