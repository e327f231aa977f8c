/*
 * Each instance handles one kind of button. With rename true it asks for a new category name in an
 * EditText dialog; otherwise it asks the user to confirm the delete. back stores the tapped
 * category and shows the dialog, and the positive button's onClick then calls the fragment's
 * requestCategory with the matching action.
 */
package cn.tormerio.base.distribution_page;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import cn.tormerio.base.distribution_adapter.OnItemDeleteListener;
import cn.tormerio.base.distribution_adapter.OnItemEditListener;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.vo.ProductCategeryBean;

/**
 * 我的店铺分类的编辑（rename）、删除按钮：弹框填写新名称或确认删除后提交
 */
final class CategoryActionListener implements OnItemEditListener, OnItemDeleteListener, DialogInterface.OnClickListener {
	final DistriBution_ShopReplaceFragment fragment;
	private final boolean rename;
	private ProductCategeryBean category;
	/**
	 * Created only in rename mode, and onClick reads it only in that mode.
	 */
	private EditText nameInput;

	CategoryActionListener(DistriBution_ShopReplaceFragment fragment, boolean rename) {
		this.fragment = fragment;
		this.rename = rename;
	}

	@Override
	public final void back(int position) {
		// Kept in a field because the answer arrives later in onClick; a second tap before
		// answering replaces it.
		category = fragment.categoryAdapter.getItem(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(ViewUtils.getDialogContext(fragment.getActivity()))
				.setPositiveButton("确定", this).setNegativeButton("取消", null);
		if (rename) {
			nameInput = new EditText(builder.getContext());
			nameInput.setText(category.getCatgoryName());
			builder.setTitle("修改分类名称").setView(nameInput);
		} else {
			builder.setMessage("确定删除分类“" + category.getCatgoryName() + "”吗？");
		}
		builder.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// For a delete, name is passed as null, so requestCategory leaves out the name parameter.
		fragment.requestCategory(rename ? "product_updateCategory" : "product_deleteCategory", category.getId(),
				rename ? nameInput.getText().toString().trim() : null);
	}
}
