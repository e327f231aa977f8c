/*
 * Search screen on the shared paged list: it reveals the search bar and, when the button or the
 * keyboard action fires with a non-blank keyword, stores it as searchKey and loads page 1.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.weishang.R;

/**
 * 店内商品搜索：按商品名称关键字搜索
 */
public class Product_SearChFragment extends ProductListFragment implements View.OnClickListener,
		TextView.OnEditorActionListener {

	private EditText keywordInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView.findViewById(R.id.product_search_bar).setVisibility(View.VISIBLE);
		keywordInput = (EditText) rootView.findViewById(R.id.product_search_input);
		keywordInput.setOnEditorActionListener(this);
		rootView.findViewById(R.id.product_search_button).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("商品搜索");
		setShowBottomTabbar(false);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so a keyword of only spaces counts as empty and shows the prompt instead of
		// searching.
		String keyword = keywordInput.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(activity, "请输入商品名称", Toast.LENGTH_SHORT).show();
			return;
		}
		CommonUtils.hideKeyboard(activity, keywordInput.getWindowToken());
		listParams.put("searchKey", keyword);
		loadProducts(1);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every editor action, whatever its actionId, runs the same search; returning true marks
		// the action as handled.
		onClick(v);
		return true;
	}
}
