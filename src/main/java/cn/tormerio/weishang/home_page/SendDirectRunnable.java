/*
 * Defers a call: when run, it passes the stored message and onlyOne flag to sendDirect on the
 * fragment's moreFragment, so the send can be posted and executed later.
 */
package cn.tormerio.weishang.home_page;

final class SendDirectRunnable implements Runnable{
    final Home_PageMainShowFragment_layout2 fragment;
    
	private final String message;
	private final boolean onlyOne;
	
	SendDirectRunnable(Home_PageMainShowFragment_layout2 home_PageMainShowFragment_layout2, String message, boolean onlyOne){
		fragment = home_PageMainShowFragment_layout2;
		this.message = message;
		this.onlyOne = onlyOne;
	}
	
	@Override
	public final void run(){
    	fragment.moreFragment.sendDirect(message, onlyOne);
	}
}
