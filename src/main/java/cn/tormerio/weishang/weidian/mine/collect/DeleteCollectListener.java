/*
 * Single-method callback that receives the list position of the row to delete.
 */
package cn.tormerio.weishang.weidian.mine.collect;

// 收藏列表的删除按钮
interface DeleteCollectListener {
	void delete(int position);
}
