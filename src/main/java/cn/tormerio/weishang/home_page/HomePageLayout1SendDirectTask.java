package cn.tormerio.weishang.home_page;

/**
 * Passes message and isDirect to moreFragment.sendDirect when run, reading moreFragment at that
 * moment.
 */
final class HomePageLayout1SendDirectTask implements Runnable {

    final Home_PageMainShowFragment_layout1 layoutFragment;
    private final String message;
    private final boolean isDirect;

    HomePageLayout1SendDirectTask(Home_PageMainShowFragment_layout1 layoutFragment, String message, boolean isDirect) {
        this.layoutFragment = layoutFragment;
        this.message = message;
        this.isDirect = isDirect;
    }

    @Override
    public final void run() {
        layoutFragment.moreFragment.sendDirect(message, isDirect);
    }

}
