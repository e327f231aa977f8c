/*
 * Turns the saved shop link into a QR code image and shows the link under it; onResume only sets
 * the title and the bars. The code is drawn once, in onCreateView, by encoding the link into a bit
 * matrix and copying it into an ARGB bitmap pixel by pixel.
 */
package cn.tormerio.weishang.base.extension;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.weishang.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 店铺二维码：把店铺链接（分店信息保存的"BranchUrl"）生成二维码
 */
public class QRcode_fragment extends AppsNormalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.qrcode_fragment, container, false);
		ImageView codeView = (ImageView) layout.findViewById(R.id.qrcode_image);
		TextView linkView = (TextView) layout.findViewById(R.id.qrcode_link);
		// Reads the saved branch link with "" as the default. An empty link shows a placeholder
		// text and no code image.
		String link = (String) ConfigUtils.readConfig(getActivity(), "loginFile", "BranchUrl", "", 5);
		if (TextUtils.isEmpty(link)) {
			linkView.setText("暂无店铺链接");
			return layout;
		}
		linkView.setText(link);
		// 240 dp converted to pixels gives a square code scaled to screen density, for example 480
		// px at a density factor of 2.
		int size = ViewUtils.dip2px(getActivity(), 240);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size, size);
			// Pixels are stored row-major at index y * size + x. With a size of 480, the point
			// x=3, y=2 lands at index 963.
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			codeView.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
		} catch (WriterException e) {
			// If encoding fails, the image view stays empty while the link text is still shown.
			e.printStackTrace();
		}
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("店铺二维码");
		setShowBottomTabbar(false);
		showNavigationBar(true);
	}
}
