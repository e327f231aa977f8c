/*
 * Handles each incoming XMPP stanza that is a Message. It reads the Jive properties and the body,
 * builds a NotificationMessage, stores it through MessageDB, then sends intents so the app can
 * react. Missing or unparseable properties get defaults: NO_TABID, the current time, type 0, or
 * the package display name as sender. A reply-type message sets HAVE_REPLIED on stored messages
 * matched by its mKey. The tab ID picks the extra broadcast: APPS123_PUSH always gets a local
 * broadcast, and APPS123_OnChat gets one only while another app is on top. Every message ends with
 * a package-limited broadcast carrying the stored row ID.
 */
package cn.tormerio.apn.client;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.b.b.b;

import java.net.URL;
import java.util.Date;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.jiveproperties.packet.JivePropertiesExtension;

/**
 * A class to listen for Notification packets.
 * 
 */
public class NotificationPacketListener implements PacketListener {

	/**
	 * Supplies the Context used for resources, the foreground check and all broadcasts.
	 */
	private final XmppManager xmppManager;

	private static final String LOGTAG = LogUtil
			.makeLogTag(NotificationPacketListener.class);

	public NotificationPacketListener(XmppManager xmppManager) {
		this.xmppManager = xmppManager;

	}

	/**
	 * Looks only at the first entry of getRunningTasks(1) and reports whether its top activity
	 * belongs to this app's package.
	 */
	private boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(context.getPackageName())) {
			return true;
		}

		return false;
	}

	@Override
	public void processPacket(Stanza packet) {
		
		Log.i("xxx", "收到消息推送");
		
		if (packet instanceof Message) {
			Message msg = (Message) packet;
			// Every property read below goes through this properties extension, found by the Jive
			// properties namespace.
			JivePropertiesExtension jivePropExt = (JivePropertiesExtension) msg
					.getExtension("http://www.jivesoftware.com/xmlns/xmpp/properties");

			Log.d("xxx", "New message arrived");
			Log.d("xxx", msg.toXML().toString());

			String stanzaId = msg.getStanzaId();
			String apiKey = (String) jivePropExt
					.getProperty("appID");
			String appID = (String) jivePropExt
					.getProperty("appID");
			String title = (String) jivePropExt
					.getProperty("title");
			String content = msg.getBody();

			String sendDate = (String) jivePropExt
					.getProperty("sendDate");

			String uri = (String) jivePropExt
					.getProperty("uri");
			// Appends "/guest" to a present sender, so "user1" becomes "user1/guest"; an absent
			// sender stays null and is replaced further down.
			String sender = jivePropExt.getProperty("sender") == null ? null
					: jivePropExt.getProperty("sender") + "/guest";
			String tabID = "";
			// A non-String value fails the cast and lands in the catch, giving NO_TABID; a null or
			// blank value is mapped to NO_TABID just below.
			try
			{
				tabID=(String) jivePropExt.getProperty("customizeTabId");
			}
			catch (Exception e)
			{
				Log.i("xxx", "CustomizeTabID is missing!");
				tabID = "NO_TABID";
			}
			String serialNumber = null;
			try {
				serialNumber = (String) jivePropExt
						.getProperty("serialNumber");
			} catch (Exception e) {
				serialNumber = null;
			}
			if (tabID == null || tabID.trim().length() <= 0)
				tabID = "NO_TABID";

			String attachment = (String) jivePropExt.getProperty("attachment");
			String mTypeString = null;
			try {
				mTypeString = (String) jivePropExt.getProperty("mT");
			} catch (Exception e) {
				mTypeString = null;
			}
			String mKey = null;
			try {
				mKey = (String) jivePropExt.getProperty("mK");
			} catch (Exception e) {
				mKey = null;
			}
			// A blank sender falls back to the package display name from Util; if that lookup
			// throws, the sender stays as it was.
			if (sender == null || sender.trim().length() <= 0) {
				try {
					sender = Util.getInstance().getPackageDisplayName();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Keeps the part before '@', so "user1@host/res" gives "user1"; an address without '@'
			// is used whole.
			String recipient = msg.getTo();
			Log.i("xxx--g", msg.getTo());
			if(recipient.contains("@")){
				try {
					recipient = recipient.split("@")[0];
				} catch (Exception e) {
					recipient = "";
					e.printStackTrace();
				}
			}else{
				recipient = msg.getTo();
			}
			
			NotificationMessage message = new NotificationMessage();

			message.setIncoming(true);
			message.setAppID(appID);
			message.setSender(sender);
			message.setBody(content);
			message.setPacketID(stanzaId);
			message.setReceivedDate(new Date().getTime());
			// Parsed as a long; when the property is absent, the current time is used, so sendDate
			// equals receivedDate.
			if (sendDate != null) {
				message.setSendDate(Long.parseLong(sendDate));
			} else {
				message.setSendDate(new Date().getTime());
			}
			message.setSerialNumber(serialNumber);
			message.setTitle(title);
			message.setUri(uri);
			message.setTabID(tabID);
			message.setmKey(mKey);
			// A missing or non-numeric "mT" value makes parseInt throw, so the type becomes 0.
			try {
				message.setmType(Integer.parseInt(mTypeString));
			} catch (Exception e) {
				message.setmType(0);
			}
			
			Log.i("xxx", "tabID:"+tabID+"  mType:"+message.getmType()+"  mKey:"+mKey);
			
			message.setAttachmentLink(attachment);
			// Only a non-blank attachment link starts a thumbnail fetch from that URL, with
			// arguments 80 and 0. Any exception sets the bundled broken-file image instead.
			if (message.getAttachmentLink() != null
					&& message.getAttachmentLink().trim().length() > 0) {
				try {

					message.setThumbnail(b
							.getThumbnailBitmap(
									new URL(message.getAttachmentLink()), 80, 0));
				} catch (Exception e) {
					message.setThumbnail(BitmapFactory.decodeResource(
							xmppManager.getContext().getResources(),
							R.drawable.apps123_share_broken_file));
				}
			}
			// For every tab except APPS123_PUSH, the stored title is replaced with the recipient's
			// local part. The broadcasts below still send the original title variable.
			if (!TextUtils.isEmpty(tabID) && !tabID.equalsIgnoreCase("APPS123_PUSH")) {
				message.setTitle(recipient);
			}
			// Storing first gives localID for the final intent, and the stored row is in place
			// before the reply status update and before any receiver reacts.
			long localID = MessageDB.getInstance().putMessage(message);

			
			// Only the FLEXIFORM reply type has a side effect: the status of messages matched by
			// this mKey is set to HAVE_REPLIED. Failures are printed and ignored.
			switch (message.getmType()) {
			case NotificationMessage.MTYPE_FLEXIFORM_REPLY_MESSAGE:
				try{
					MessageDB.getInstance().setMessageStatusBymKey(message.getmKey(), NotificationMessage.HAVE_REPLIED);
				}catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			
			
			Log.e("xxx-tabID",
					isRunningForeground(xmppManager.getContext()) + "----"
							+ tabID);
			if (!TextUtils.isEmpty(tabID) && tabID.equalsIgnoreCase("APPS123_PUSH")) {
				// The action is the value ProjectDB holds under DEVICE_TOKEN.
				// LocalBroadcastManager delivers it only to receivers in this process that are
				// registered for that action.
				Intent intent = new Intent(ProjectDB.getInstance()
						.getAVPValue("DEVICE_TOKEN", null));
				intent.setPackage(xmppManager.getContext().getPackageName());

				intent.putExtra("NOTIFICATION_ID", stanzaId);
				intent.putExtra("NOTIFICATION_API_KEY", apiKey);
				intent.putExtra("NOTIFICATION_TITLE", title);
				intent.putExtra("NOTIFICATION_MESSAGE", content);
				intent.putExtra("NOTIFICATION_URI", uri);
				intent.putExtra("tabID", tabID);
				LocalBroadcastManager.getInstance(xmppManager.getContext()).sendBroadcast(intent);

			} else if (!TextUtils.isEmpty(tabID) && tabID.equalsIgnoreCase("APPS123_OnChat") && !isRunningForeground(xmppManager.getContext())) {
				// Same intent as the push case, but sent only when isRunningForeground is false,
				// that is, when the app's task is not on top.
				Intent intent = new Intent(ProjectDB.getInstance()
						.getAVPValue("DEVICE_TOKEN", null));
				intent.setPackage(xmppManager.getContext().getPackageName());

				intent.putExtra("NOTIFICATION_ID", stanzaId);
				intent.putExtra("NOTIFICATION_API_KEY", apiKey);
				intent.putExtra("NOTIFICATION_TITLE", title);
				intent.putExtra("NOTIFICATION_MESSAGE", content);
				intent.putExtra("NOTIFICATION_URI", uri);
				intent.putExtra("tabID", tabID);
				LocalBroadcastManager.getInstance(xmppManager.getContext()).sendBroadcast(intent);

			}

			// Always sent, with action appID + tabID + "_RECEIVE_MSG"; for example, appID "A1" on
			// tab NO_TABID gives "A1NO_TABID_RECEIVE_MSG". It is a Context broadcast limited to
			// this package and carries the local row ID and the serialNumber.
			Intent receivedIntent = new Intent(appID + tabID + "_RECEIVE_MSG");
			receivedIntent.setPackage(xmppManager.getContext().getPackageName());
			receivedIntent.putExtra("id", localID);
			receivedIntent.putExtra("notificationSender", serialNumber);
			xmppManager.getContext().sendBroadcast(receivedIntent);
		}
	}
}
