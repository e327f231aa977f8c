/*
 * Back handler for the password-change fragment: any back event pops the fragment from its
 * navigation stack, whatever the status code.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.utilities.BackListener;

final class ChangePasswordBackListener implements BackListener {
    final Mine_ChangePasswordFixFragment fragment;
    ChangePasswordBackListener(Mine_ChangePasswordFixFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void Back(int StatusCode) {
        fragment.navigationFragment.pop();
    }
}
