/*
 * Resets the add-address form when the callback fires. It empties the three text inputs on the
 * fragment and clears the static city and area selections kept on the picker fragments.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.utilities.CallBackListener;

final class AddAddressClearCallback implements CallBackListener {
    final Mine_AddGetAddressFragment fragment;

    AddAddressClearCallback(Mine_AddGetAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void CallBackListen() {
        fragment.receiverNameInput.setText("");
        fragment.addressInput.setText("");
        fragment.phoneInput.setText("");
        // These statics live on the picker classes rather than on this fragment, so clearing the
        // inputs alone would leave the last city and area selected.
        Mine_GetCityFragment.selectedCityName = "";
        Mine_GetCityFragment.selectedCity = "";
        AreaFragment.selectedAreaName = "";
        AreaFragment.selectedAreaId = "";
    }
}
