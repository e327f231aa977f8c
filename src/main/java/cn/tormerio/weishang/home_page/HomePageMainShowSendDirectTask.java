package cn.tormerio.weishang.home_page;

/**
 * Passes message and isDirect to moreFragment.sendDirect when run, reading moreFragment at that
 * moment.
 */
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
        fragment.moreFragment.sendDirect(message, isDirect);
    }

}
