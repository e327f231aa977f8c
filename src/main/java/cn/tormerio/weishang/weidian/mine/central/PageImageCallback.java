/*
 * Receives the result of an image request for the central page fragment. On failure it hides the
 * loading dialog, shows an error dialog and puts back the default avatar. On success it stores the
 * URL, updates and redraws the avatar if the member already has a logo, and then sends message 1
 * to the fragment's handler.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.utilities.ImageBackListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.LogUtils;
import cn.tormerio.base.utilities.MemberUtils;

final class PageImageCallback implements ImageBackListener {
    final MineCentral_PageFragment fragment;

    PageImageCallback(MineCentral_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void backImagFile() {
        MineCentral_PageFragment.hideLoadingDialog(fragment);
        MemberUtils.showDialog(fragment.context, "获取图片失败！");
        fragment.avatarView.setImageResource(R.drawable.default_avatar_icon);
    }

    @Override
    public final void backImagUrl(String imageUrl) {
        MineCentral_PageFragment.hideLoadingDialog(fragment);
        fragment.logoUrl = imageUrl;
        // The new URL goes onto the member and into the round avatar view only when a non-empty
        // logo already exists; otherwise only logoUrl changes.
        if (fragment.userInfo != null && fragment.userInfo.getMember() != null && fragment.userInfo.getMember().getLogo() != null
                && !fragment.userInfo.getMember().getLogo().equals("")) {
            fragment.userInfo.getMember().setLogo(imageUrl);
            ImageLoadUtils.imageload_yuan_180(fragment.context, fragment.avatarView, fragment.logoUrl);
        }
        MineCentral_PageFragment.hideLoadingDialog(fragment);
        fragment.handler.sendEmptyMessage(1);
        LogUtils.i("PhotoUtils", imageUrl);
    }
}
