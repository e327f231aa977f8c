package cn.tormerio.weishang.home_page;

import cn.tormerio.base.AppsMoreFragment;

final class HomePageMainShowSendDirectTask implements Runnable {

    final Home_PageMainShowFragment_layout1 fragment;
    private final String message;
    private final boolean isDirect;

    HomePageMainShowSendDirectTask(Home_PageMainShowFragment_layout1 fragment, String message, boolean isDirect) {
        this.fragment = fragment;
        this.message = message;
        this.isDirect = isDirect;
    }

    @Override
    public final void run() {
        ((AppsMoreFragment) fragment.moreFragment).sendDirect(message, isDirect);
    }

}
