/*
 * Caches the shop's brand information after the home page requests it. The loading dialog is
 * closed on either outcome. A non-empty response is trimmed and parsed into a BrandInfoBean kept
 * on the fragment. Its fields are copied into the loginFile config, the global
 * AppState.shopEnabled flag is set, and the fragment's setFxText is called last. An exception from
 * parsing or saving is printed and skips every step after it, including setFxText.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.state.AppState;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.BrandInfoBean;

import com.alibaba.fastjson.JSON;

final class HomePageBrandInfoCallback implements HttpRequestListener {
   final Home_PageMainShowFragment_layout1 fragment;

   HomePageBrandInfoCallback(Home_PageMainShowFragment_layout1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void httpRequestDidFail(UpdateRequester requester, String url) {
      this.fragment.onCancelLoadingDialog();
   }

   @Override
   public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
      this.fragment.onCancelLoadingDialog();
      // An empty or null response skips everything except closing the dialog.
      if(!TextUtils.isEmpty(response)) {
         String json = MemberUtils.subStringToString(response);

         try {
            // Assigned before any saving, so a parsed bean stays on the fragment even if a later
            // save throws.
            this.fragment.brandInfo = JSON.parseObject(json, BrandInfoBean.class);
            // Optional fields are saved only when non-empty, so an empty value leaves whatever was
            // cached before in place.
            if(!TextUtils.isEmpty(this.fragment.brandInfo.getShareContent())) {
               ConfigUtils.saveConfig(this.fragment.hostActivity, "loginFile", "share", this.fragment.brandInfo.getShareContent(), 5, true);
            }

            if(!TextUtils.isEmpty(this.fragment.brandInfo.getId())) {
               ConfigUtils.saveConfig(this.fragment.hostActivity, "loginFile", "BrandInfoId", this.fragment.brandInfo.getId(), 5, true);
            }

            if(!TextUtils.isEmpty(this.fragment.brandInfo.getReflectPassword())) {
               ConfigUtils.saveConfig(this.fragment.hostActivity, "loginFile", "drawMoney", this.fragment.brandInfo.getReflectPassword(), 5, true);
            }

            if(!TextUtils.isEmpty(this.fragment.brandInfo.getBranchUrl())) {
               ConfigUtils.saveConfig(this.fragment.hostActivity, "loginFile", "BranchUrl", this.fragment.brandInfo.getBranchUrl(), 5, true);
            }

            // Written without a check, so FxbranchInfoId and BrandInfoName are overwritten even
            // when the id or name is empty.
            ConfigUtils.saveConfig(this.fragment.hostActivity, "loginFile", "FxbranchInfoId", this.fragment.brandInfo.getId(), 5, true);
            ConfigUtils.saveConfig(this.fragment.hostActivity, "loginFile", "BrandInfoName", this.fragment.brandInfo.getBranchName(), 5, true);
            if(!TextUtils.isEmpty(this.fragment.brandInfo.getCategoryType())) {
               ConfigUtils.saveConfig(this.fragment.hostActivity, "loginFile", "CategoryType", this.fragment.brandInfo.getCategoryType(), 5, true);
            }

            // email and LoginName are always written; an empty or missing value is stored as an
            // empty string, replacing any earlier account's value.
            if(!TextUtils.isEmpty(this.fragment.brandInfo.getEmail())) {
               ConfigUtils.saveConfig(this.fragment.hostActivity, "loginFile", "email", this.fragment.brandInfo.getEmail(), 5, true);
            } else {
               ConfigUtils.saveConfig(this.fragment.hostActivity, "loginFile", "email", "", 5, true);
            }

            if(!TextUtils.isEmpty(this.fragment.brandInfo.getUserName())) {
               ConfigUtils.saveConfig(this.fragment.hostActivity, "loginFile", "LoginName", this.fragment.brandInfo.getUserName(), 5, true);
            } else {
               ConfigUtils.saveConfig(this.fragment.hostActivity, "loginFile", "LoginName", "", 5, true);
            }

            // Only the text "true", ignoring case and surrounding spaces, enables the shop; e.g. "
            // TRUE " enables it, while "1" or an empty value disables it.
            if(!TextUtils.isEmpty(this.fragment.brandInfo.getEnable()) && this.fragment.brandInfo.getEnable().trim().equalsIgnoreCase("true")) {
               AppState.shopEnabled = true;
            } else {
               AppState.shopEnabled = false;
            }

            this.fragment.setFxText();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
