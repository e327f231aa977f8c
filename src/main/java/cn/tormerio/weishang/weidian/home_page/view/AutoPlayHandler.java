/*
 * Turns the carousel one page forward and reschedules itself every 4000 ms.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.os.Handler;
import android.os.Message;

/** 轮播广告自动翻页 */
final class AutoPlayHandler extends Handler {
	final TOPAutoPlayViewpage2 owner;

	AutoPlayHandler(TOPAutoPlayViewpage2 view) {
		owner = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != owner.autoPlayMessage) {
			return;
		}
		if (owner.viewPager != null && owner.adapter != null && owner.adapter.getCount() > 0) {
			// Wraps to the first page: with 3 pages, page 2 moves to 0.
			owner.viewPager.setCurrentItem((owner.viewPager.getCurrentItem() + 1) % owner.adapter.getCount());
		}
		// Reposted even when no page moved, so only removing the message stops the loop.
		owner.handler.sendEmptyMessageDelayed(owner.autoPlayMessage, 4000);
	}
}
