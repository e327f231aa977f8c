package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.state.AppState;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.BrandInfoBean;

import com.alibaba.fastjson.JSON;

/**
 * Receives the brand info response for Home_PageMainShowFragment_layout1, caches its fields in the
 * "loginFile" config and updates the fragment.
 */
final class HomePageLayout1BrandInfoCallback implements HttpRequestListener {

    final Home_PageMainShowFragment_layout1 layoutFragment;

    HomePageLayout1BrandInfoCallback(Home_PageMainShowFragment_layout1 layoutFragment) {
        this.layoutFragment = layoutFragment;
    }

    @Override
    public final void httpRequestDidFail(UpdateRequester request, String url) {
        // A failed request only dismisses the loading dialog, so config values saved earlier stay
        // as they were.
        layoutFragment.onCancelLoadingDialog();
    }

    @Override
    public final void httpRequestDidFinish(UpdateRequester request, String url, String result) {
        // The dialog is dismissed before parsing, so it closes even when the body is empty or
        // parsing throws.
        layoutFragment.onCancelLoadingDialog();
        if (!TextUtils.isEmpty(result)) {
            result = MemberUtils.subStringToString(result);
            // Any exception from parsing or saving is only printed. Keys written before the
            // failure stay written.
            try {
                layoutFragment.brandInfo = JSON.parseObject(result, BrandInfoBean.class);
                // Optional fields are saved only when non-empty, so an empty value keeps the one
                // stored earlier.
                if(!TextUtils.isEmpty(layoutFragment.brandInfo.getShareContent())){
                    ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "share", layoutFragment.brandInfo.getShareContent(), 5, true);
                }
                if(!TextUtils.isEmpty(layoutFragment.brandInfo.getId())){
                    ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "BrandInfoId", layoutFragment.brandInfo.getId(), 5, true);
                }
                if (!TextUtils.isEmpty(layoutFragment.brandInfo.getReflectPassword())) {
                    ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "drawMoney", layoutFragment.brandInfo.getReflectPassword(), 5, true);
                }

                if (!TextUtils.isEmpty(layoutFragment.brandInfo.getBranchUrl())) {
                    ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "BranchUrl", layoutFragment.brandInfo.getBranchUrl(), 5, true);
                }

                // Unlike "BrandInfoId", this key is written even when the id is empty.
                ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "FxbranchInfoId", layoutFragment.brandInfo.getId(), 5, true);

                // Home page versions 2 and 3 store the branch name depending on the audit state
                if (AppConfig.homePageVersion == 2 || AppConfig.homePageVersion == 3) {
                    // This branch runs only when audit, type and afterType are all present, type
                    // differs from afterType ignoring case and surrounding spaces, and audit trims
                    // to "2". The view then shows the branch name, but the stored name is the main
                    // shop name.
                    if (!TextUtils.isEmpty(layoutFragment.brandInfo.getAudit()) && !TextUtils.isEmpty(layoutFragment.brandInfo.getType())
                            && !TextUtils.isEmpty(layoutFragment.brandInfo.getAfterType())
                            && !layoutFragment.brandInfo.getType().trim().equalsIgnoreCase(layoutFragment.brandInfo.getAfterType().trim())
                            && layoutFragment.brandInfo.getAudit().trim().equals("2")) {
                        layoutFragment.branchNameView.setText(layoutFragment.brandInfo.getBranchName());
                        ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "BrandInfoName", MemberUtils.getMainShopName(layoutFragment.hostActivity), 5, true);
                    } else {
                        // Otherwise the branch name is stored only when a main shop name exists.
                        if (!TextUtils.isEmpty( MemberUtils.getMainShopName(layoutFragment.hostActivity))) {
                            ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "BrandInfoName", layoutFragment.brandInfo.getBranchName(), 5, true);
                        }

                    }
                } else {
                    ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "BrandInfoName", layoutFragment.brandInfo.getBranchName(), 5, true);
                }

                if(!TextUtils.isEmpty(layoutFragment.brandInfo.getCategoryType())){
                    ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "CategoryType", layoutFragment.brandInfo.getCategoryType(), 5, true);
                }
                // email and LoginName are always written, using "" when missing, so a value from
                // an earlier response is cleared.
                if (!TextUtils.isEmpty(layoutFragment.brandInfo.getEmail())) {
                    ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "email", layoutFragment.brandInfo.getEmail(), 5, true);
                } else {
                    ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "email", "", 5, true);
                }
                if (!TextUtils.isEmpty(layoutFragment.brandInfo.getUserName())) {
                    ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "LoginName", layoutFragment.brandInfo.getUserName(), 5, true);
                } else {
                    ConfigUtils.saveConfig(layoutFragment.hostActivity, "loginFile", "LoginName", "", 5, true);
                }
                // Only "true", ignoring case and surrounding spaces, enables the shop. Anything
                // else, including empty, disables it.
                if(!TextUtils.isEmpty(layoutFragment.brandInfo.getEnable()) && layoutFragment.brandInfo.getEnable().trim()
                        .equalsIgnoreCase("true")){
                    AppState.shopEnabled = true;
                }else{
                    AppState.shopEnabled = false;
                }
                // This runs last, after the config and AppState.shopEnabled are updated.
                layoutFragment.setFxText();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
